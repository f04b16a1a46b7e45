/*
 * Drives the seek screen: a title bar, fixed header labels, a banner that does not auto-loop, four
 * relationship buttons and a more-relatives link. initView colors the bar, creates the API
 * service, fills the labels and then queues the banner request. initPresenter shows a single
 * local-type placeholder page, and a successful banner reply calls initBanner2 again to swap in
 * the server's pages. Each relationship button opens an SMS dialog whose callback with type 0
 * moves on to FindSoundListActivity, while the more-relatives link opens KinShipActivity.
 */
package com.pelvarix.spreadsound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.BtnUtils;
import com.callenor.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.MultipleTypesAdapter;
import com.pelvarix.spreadsound.fragment.SMSFragment;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.listener.OnBaseSoundListener;
import com.pelvarix.spreadsound.model.BannerModel;
import com.pelvarix.spreadsound.model.BannerRecordListModel;
import com.pelvarix.spreadsound.model.BaseModel;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindSoundActivity extends BaseBarActivity {

    /**
     * Created in initView and used by getBanner; it is null until initView runs.
     */
    ApiInterface apiInterface;

    @BindView(R.id.tv_bg_main_name)
    TextView tv_bg_main_name;//名字

    @BindView(R.id.tv_bg_message_count)
    TextView tv_bg_message_count;//留言

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;//昵称

    @BindView(R.id.relative_banner_bottom)
    RelativeLayout relative_banner_bottom;
    @BindView(R.id.banner)
    Banner banner;


    @BindView(R.id.tv_banner_head)
    TextView tv_banner_head;
    private SMSFragment fragment;

    /**
     * Set to this in initView and used as the Intent context in OnClick.
     */
    private FindSoundActivity activity;

    @OnClick({R.id.tv_bar_back,
            R.id.tv_more_relatives,
            R.id.btn_daughter,
            R.id.btn_mother,
            R.id.btn_son,
            R.id.btn_spouse,
    })
    public void OnClick(View view) {
        // A tap goes on only when BtnUtils.isFastDoubleClick returns true; otherwise the click
        // ends here with no action.
        if (!BtnUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bar_back:
                finish();
                break;
            case R.id.tv_more_relatives:
                // The type extra is the string "1", not an int, so the receiving screen has to
                // read it as a string.
                startActivity(new Intent(activity, KinShipActivity.class).putExtra("type", "1"));
                break;
            // All four relationship buttons lead to the same dialog; which button was pressed is
            // not passed on.
            case R.id.btn_daughter:
                showSMSFragment();
                break;
            case R.id.btn_mother:
                showSMSFragment();
                break;
            case R.id.btn_son:
                showSMSFragment();
                break;
            case R.id.btn_spouse:
                showSMSFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_sound;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;
        relative_bar.setBackgroundColor( getResources().getColor(R.color.black_372d));
        // Must come before initDrawLayout, because that method ends in getBanner, which calls
        // through apiInterface.
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
        initDrawLayout();

    }
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_372d)
                .init();
    }
    @Override
    public void initPresenter() {
        List<BannerModel> list = new ArrayList<>();
        BannerModel bannerModel = new BannerModel();
        bannerModel.setType(MultipleTypesAdapter.TYPE_LOCAL);
        list.add(bannerModel);
        // One TYPE_LOCAL entry keeps the banner showing a page until a successful getBanner reply
        // replaces the adapter.
        initBanner2(list);
    }


    @SuppressLint("ResourceAsColor")
    public void initDrawLayout() {


        //标题
        tv_bar_back.setText("留声");
        tv_bar_title.setText("寻音");

        relative_banner_bottom.setVisibility(View.GONE);

        tv_bg_main_name.setText("xx说");
        tv_bg_message_count.setText("10条");
        tv_nickname.setText("闲听逸事");
        tv_nickname.setTextColor(getResources().getColor(R.color.black_3333));

        tv_banner_head.setText("");


        // Runs last, so the labels are already set when the network call is queued.
        getBanner();

    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each call installs a new MultipleTypesAdapter over the given list, so a later call fully
     * replaces the earlier pages; the page listener only logs the selected position.
     */
    public void initBanner2(List<BannerModel> list) {
        banner
                .setAdapter(new MultipleTypesAdapter(this, list))
                .setIndicator(new CircleIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .addOnPageChangeListener(new OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        Log.w("banner vvvv", "onPageSelected position=" + position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
        // With auto looping off, pages change only when the user swipes.
        banner.isAutoLoop(false);

    }


    /**
     * 弹出短信弹框
     */
    public void showSMSFragment() {

        // A fresh dialog is built on every tap; the field keeps only the latest one.
        fragment = new SMSFragment();

        fragment.show(getSupportFragmentManager(), "dialogFragment");
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.setListener(new OnBaseSoundListener() {
            @Override
            public void onBaseSound(int type, Object phone) {
                // Only type 0 opens the record list; other types are ignored and the phone
                // argument is not used.
                if (type == 0) {
                    startProofMater();
                }
            }
        });

    }

    private void startProofMater() {
        startActivity(new Intent(this, FindSoundListActivity.class));
    }

    /**
     * banner图请求
     */
    private void getBanner( ) {
        Map<String, String> map = new HashMap<>();
        map.put("location", "seek");
        // getHeader is called with an empty string and the location is sent as "seek"; enqueue
        // runs the call in the background, and Retrofit on Android delivers the callback on the
        // main thread.
        apiInterface.getBannerPage(ApiHelper.getmIstance().getHeader(""),"seek")
                .enqueue(new Callback<BaseModel<BannerRecordListModel>>() {
                    @Override
                    public void onResponse(Call<BaseModel<BannerRecordListModel>> call, Response<BaseModel<BannerRecordListModel>> response) {

                        // All five checks must pass; if any fails, the placeholder page stays.
                        if (response != null&&response.body() != null&&response.body().isSuccess()
                                &&response.body().getCode()==200&&response.body().getData()!=null) {
                            LogUtils.w("onResponse =" + response.body().getData().toString());

                            initBanner2(response.body().getData().getBannerList());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<BannerRecordListModel>> call, Throwable t) {
                        // A network failure is only logged, leaving the placeholder banner in
                        // place.
                        LogUtils.w("onFailure");
                    }
                });
    }


}
