/*
 * Shows the relatives from the getRelative endpoint as a grouped grid, and sends each tap to a
 * screen chosen by the "type" intent extra. initView reads that extra and styles the title bar.
 * initPresenter first draws any stored response, then asks the network for fresh data; a
 * successful reply overwrites the store and redraws the list. initData cuts each group into rows
 * of up to five names, and ListViewAdapter draws those rows. With type "0" a tap opens
 * ToSayActivity for a result, and with type "1" it shows the SMS dialog that leads on to
 * FindSoundListActivity.
 */
package com.pelvarix.spreadsound.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.DeviceIdUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.SharedPreUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.CommonAdapter;
import com.pelvarix.spreadsound.fragment.LoadingFragment;
import com.pelvarix.spreadsound.fragment.SMSFragment;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.listener.OnBaseSoundListener;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.BaseRelativeModel;
import com.pelvarix.spreadsound.model.KinShipModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KinShipActivity extends BaseBarActivity {

    @BindView(R.id.listView_kinship)
    ListView listView;
    /**
     * Built by the first initData call and reused after that, so the network result replaces the
     * stored rows in place instead of making a second adapter.
     */
    ListViewAdapter listViewAdapter;
    ApiInterface apiInterface;
    /**
     * Set once in initView and read on every tap by startNActivity; a missing or unknown value
     * makes taps do nothing.
     */
    private String type;
    private SMSFragment fragment;
    LoadingFragment loadingFragment;

    private void showLoading() {
        // Each call makes a new dialog and overwrites the reference, so dissmissLoading can only
        // reach the most recent one.
        loadingFragment = new LoadingFragment();
        loadingFragment.show(getSupportFragmentManager(), "loadingDialogFragment");
    }

    private void dissmissLoading() {
        // A dialog that is not yet visible is left alone by this check.
        if (loadingFragment != null && loadingFragment.isVisible()) {
            loadingFragment.dismiss();
        }
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black_372d).init();
    }

    @OnClick(R.id.tv_bar_back)
    public void onClick(View view) {
        // Only the back view is wired to this handler, so there is a single case.
        switch (view.getId()) {
            case R.id.tv_bar_back: {
                finish();
            }
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra can be null when the launcher did not set it, which is why each comparison
        // first checks TextUtils.isEmpty.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.equals("0")) {
            relative_bar.setBackgroundColor(getResources().getColor(R.color.red_F25B));
            tv_bar_title.setText("试说心语");
            tv_bar_back.setText("留声");
        } else if (!TextUtils.isEmpty(type) && type.equals("1")) {
            relative_bar.setBackgroundColor(getResources().getColor(R.color.black_372d));
            tv_bar_title.setText("闲听逸事");
            tv_bar_back.setText("寻音");
        } else {
            // For any other type only the title is cleared; the bar colour and back text are not
            // changed here.
            tv_bar_title.setText("");
        }


        // getRelative, reached from initPresenter, uses this service, so this must run before
        // initPresenter.
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kinship;
    }

    @Override
    public void initPresenter() {
        // This is the raw body saved by the last getRelative response. It lets the list appear
        // before the network answers. With nothing stored, or a body that is not this JSON, the
        // block below is skipped.
        String str_relative = SharedPreUtils.getInstanse().getKeyValue(mContext, "typerelative");
        LogUtils.w(str_relative);
        // An anonymous TypeToken subclass keeps the nested generic type, so Gson can build the
        // list elements as BaseRelativeModel.
        Type type = new TypeToken<BaseModel<List<BaseRelativeModel>>>() {
        }.getType();
        BaseModel<List<BaseRelativeModel>> baseModel = BaseModel.fromJson(str_relative, type);
        // Both isSuccess and a code of 200 must hold; otherwise nothing is drawn from the stored
        // body.
        if (baseModel != null && baseModel.isSuccess()) {
            if (baseModel.getCode() == 200) {
                initData(baseModel.getData());
            }
        }

        // The fetch runs whether or not stored data was shown, so the screen is always refreshed
        // from the network.
        getRelative();
    }

    /**
     * Flattens groups into rows of at most five. For example, a group of 7 relatives gives j = 0
     * and j = 5, so two rows: the first has the header and names 0 to 4, the second has names 5
     * and 6 and leaves slots 3 to 5 unset.
     */
    public void initData(List<BaseRelativeModel> mData) {
        // With no data the current rows stay on screen, so an empty reply does not wipe a list
        // that is already drawn.
        if (mData == null || mData.size() == 0) {
            return;
        }
        List<KinShipModel> kinShipModels = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            int size = mData.get(i).getRelativeList().size();
            // 每行最多五个亲属
            for (int j = 0; j < mData.get(i).getRelativeList().size(); j = j + 5) {
                KinShipModel kinShipModel = new KinShipModel();
                // Only the first row of each group carries the group name; later rows get tag 0
                // and the adapter hides their header.
                if (j == 0) {
                    kinShipModel.setTag(1);
                    kinShipModel.setTag_text(mData.get(i).getGroupName());
                } else {
                    kinShipModel.setTag(0);
                }
                kinShipModel.setKinShip_1(mData.get(i).getRelativeList().get(j).getName());
                kinShipModel.setKinShip_1_oid(mData.get(i).getRelativeList().get(j).getOid());
                // Each check stops reading past the end of the group, and the slots it skips stay
                // empty, so the adapter hides them.
                if (size > (j + 1)) {
                    kinShipModel.setKinShip_2(mData.get(i).getRelativeList().get(j + 1).getName());
                    kinShipModel.setKinShip_2_oid(mData.get(i).getRelativeList().get(j + 1).getOid());
                }
                if (size > (j + 2)) {
                    kinShipModel.setKinShip_3(mData.get(i).getRelativeList().get(j + 2).getName());
                    kinShipModel.setKinShip_3_oid(mData.get(i).getRelativeList().get(j + 2).getOid());
                }
                if (size > (j + 3)) {
                    kinShipModel.setKinShip_4(mData.get(i).getRelativeList().get(j + 3).getName());
                    kinShipModel.setKinShip_4_oid(mData.get(i).getRelativeList().get(j + 3).getOid());
                }
                if (size > (j + 4)) {
                    kinShipModel.setKinShip_5(mData.get(i).getRelativeList().get(j + 4).getName());
                    kinShipModel.setKinShip_5_oid(mData.get(i).getRelativeList().get(j + 4).getOid());
                }
                kinShipModels.add(kinShipModel);
            }
        }
        if (listViewAdapter == null) {
            listViewAdapter = new ListViewAdapter(KinShipActivity.this, kinShipModels, R.layout.item_grid_kinship);
            listView.setAdapter(listViewAdapter);

        } else {
            // Later calls swap the whole row list and do not merge it with the earlier one.
            listViewAdapter.updataAdapterListData(kinShipModels);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 103 is the request code startNActivity passes to ToSayActivity, so a
                // successful return from there also closes this screen.
                case 103: {
                    finish();
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取验证fragment
    public void showSMSFragment() {
        // A fresh dialog is made on every call, and its arguments are only an empty Bundle.
        fragment = new SMSFragment();
        fragment.show(getSupportFragmentManager(), "dialogFragment");
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.setListener(new OnBaseSoundListener() {
            @Override
            public void onBaseSound(int type, Object phone) {
                // Only type 0 moves on; the second argument is not used here.
                if (type == 0) {
                    //验证成功
                    startProofMater();
                }
            }
        });
    }

    //验证成功后，进入寻音列表页
    private void startProofMater() {
        startActivity(new Intent(this, FindSoundListActivity.class));
    }

    public class ListViewAdapter extends CommonAdapter<KinShipModel> {

        public ListViewAdapter(Context context, List<KinShipModel> datas, int resLayoutId) {
            super(context, datas, resLayoutId);

        }

        @Override
        public void convert(CommonAdapter.ViewHolder holder, final KinShipModel item, int position) {
            super.convert(holder, item, position);
            // 标题头显示设置
            if (item.getTag() == 1) {
                holder.getView(R.id.tv_grid_item_head).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_grid_item_head, item.getTag_text());
            } else {
                holder.getView(R.id.tv_grid_item_head).setVisibility(View.GONE);
            }


            // Slot 1 is never hidden, because initData always fills the first name of a row.
            holder.setText(R.id.btn_grid_content_1, item.getKinShip_1());

            if (!TextUtils.isEmpty(item.getKinShip_2())) {
                holder.setText(R.id.btn_grid_content_2, item.getKinShip_2());
                holder.getView(R.id.btn_grid_content_2).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.btn_grid_content_2).setVisibility(View.INVISIBLE);
            }


            if (!TextUtils.isEmpty(item.getKinShip_3())) {
                holder.setText(R.id.btn_grid_content_3, item.getKinShip_3());
                holder.getView(R.id.btn_grid_content_3).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.btn_grid_content_3).setVisibility(View.INVISIBLE);
            }


            if (!TextUtils.isEmpty(item.getKinShip_4())) {
                holder.setText(R.id.btn_grid_content_4, item.getKinShip_4());
                holder.getView(R.id.btn_grid_content_4).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.btn_grid_content_4).setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(item.getKinShip_5())) {
                holder.setText(R.id.btn_grid_content_5, item.getKinShip_5());
                holder.getView(R.id.btn_grid_content_5).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.btn_grid_content_5).setVisibility(View.INVISIBLE);
            }

            // The listeners are set again on every bind, so a recycled view acts on the row it now
            // shows.
            holder.getView(R.id.btn_grid_content_1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty name means an unused slot, so the tap is ignored.
                    if (!TextUtils.isEmpty(item.getKinShip_1())) {
                        startNActivity(item.getKinShip_1(), item.getKinShip_1_oid());
                    }
                }
            });
            holder.getView(R.id.btn_grid_content_2).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getKinShip_2())) {
                        startNActivity(item.getKinShip_2(), item.getKinShip_2_oid());
                    }

                }
            });

            holder.getView(R.id.btn_grid_content_3).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getKinShip_3())) {
                        startNActivity(item.getKinShip_3(), item.getKinShip_3_oid());
                    }
                }
            });

            holder.getView(R.id.btn_grid_content_4).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getKinShip_4())) {
                        startNActivity(item.getKinShip_4(), item.getKinShip_4_oid());
                    }
                }
            });


            holder.getView(R.id.btn_grid_content_5).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getKinShip_5())) {
                        startNActivity(item.getKinShip_5(), item.getKinShip_5_oid());
                    }
                }
            });
        }

        /**
         * Type "0" passes the name and oid to ToSayActivity under request code 103, while type "1"
         * only opens the SMS dialog and does not pass the name or oid.
         */
        public void startNActivity(String name, int oid) {

            if (!TextUtils.isEmpty(type) && type.equals("0")) {
                startActivityForResult(new Intent(KinShipActivity.this, ToSayActivity.class).putExtra("name", name).putExtra("oid",oid), 103);
            } else if (!TextUtils.isEmpty(type) && type.equals("1")) {
                showSMSFragment();
            }

        }
    }


    /**
     * Adds up the height of one item in every four, taking each run of four items as one row
     * measured by its first item; 9 items measure indices 0, 4 and 8.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i = i + 4) {
            View listItem = listAdapter.getView(i, null, gridView);
            // Passing 0 for both specs means UNSPECIFIED, so each item reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        gridView.setLayoutParams(params);
    }

    private void getRelative() {
        Map<String, Object> parm = new HashMap<>();
        SharedPreUtils.getInstanse().getKeyValue(mContext, "refreshToken");
        parm.put("appCode", DeviceIdUtils.getAppVersionCode(mContext));
        LogUtils.w("parm=" + parm.toString());

        final Call<String> call = apiInterface.getRelative(ApiHelper.getmIstance().getHeader(""));

        // Retrofit on Android runs these callbacks on the main thread, so initData can touch the
        // views directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null) {
                    // Retrofit leaves the body null for a non-2xx reply, so in that case both the
                    // stored copy and the list stay as they were.
                    if (response.body() != null) {
                        LogUtils.w("onResponse =" + response.body());
                        // The raw body is stored before it is parsed, so even a reply that fails
                        // the checks below replaces the stored copy read by the next
                        // initPresenter.
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "typerelative", response.body());
                        Type type = new TypeToken<BaseModel<List<BaseRelativeModel>>>() {
                        }.getType();
                        BaseModel<List<BaseRelativeModel>> baseModel = BaseModel.fromJson(response.body(), type);
                        if (baseModel != null && baseModel.isSuccess()) {
                            if (baseModel.getCode() == 200) {
                                initData(baseModel.getData());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure only a log line is written, and any rows drawn from the stored data
                // stay on screen.
                LogUtils.w("onFailure");
            }
        });
    }
}
