/*
 * Runs the home screen: a banner carousel of image and video pages loaded from the server, four
 * shortcut buttons for relatives, a side drawer of menu entries, and the device token setup. On
 * startup the buttons are filled from the cached relative-recommendation JSON, then the banner and
 * the recommendation are requested. Delayed handler messages then request permissions, register
 * the device token and fetch the upload token. Tokens and cached responses go through
 * SharedPreUtils under fixed keys, and later requests read them from there. The player field is
 * shared: the banner page listener sets it, and the lifecycle methods and back handling pause,
 * resume or detach it.
 */
package com.pelvarix.spreadsound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.BtnUtils;
import com.callenor.util.DeviceIdUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.NetWorkUtils;
import com.callenor.util.PermissionsUtils;
import com.callenor.util.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.MultipleTypesAdapter;
import com.pelvarix.spreadsound.constant.PSConstant;
import com.pelvarix.spreadsound.event.BaseMessage;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.http.TestHttpActivity;
import com.pelvarix.spreadsound.model.BannerModel;
import com.pelvarix.spreadsound.model.BannerRecordListModel;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.KinShipModel;
import com.pelvarix.spreadsound.model.Token;
import com.pelvarix.spreadsound.viewholder.VideoHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseTitleBarActivity implements View.OnClickListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.relative_banner_bottom)
    RelativeLayout relative_banner_bottom;
    @BindView(R.id.tv_banner_head)
    TextView tv_banner_head;

    public LinearLayout liner_draw_layout;
    public TextView tv_head_name;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.btn_mother)
    Button btn_mother;
    @BindView(R.id.btn_son)
    Button btn_son;
    @BindView(R.id.btn_daughter)
    Button btn_daughter;
    @BindView(R.id.btn_spouse)
    Button btn_spouse;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_bg_main_name)
    TextView tv_bg_main_name;
    @BindView(R.id.tv_bg_message_count)
    TextView tv_bg_message_count;
    ApiInterface apiInterface;
    /**
     * Filled only by initRecordModelLists; index 0 is spouse, 1 mother, 2 son and 3 daughter, and
     * OnClick reads the same indices, so the two methods must keep this order together.
     */
    List<KinShipModel> kinShipModels;
    /**
     * The video player of the most recently bound video page; it stays pointing at the last player
     * even after the carousel moves to an image page.
     */
    StandardGSYVideoPlayer player;

    /**
     * Request code for the permission request, matched in onRequestPermissionsResult; the four
     * constants after it are handler message codes, not request codes.
     */
    private final int REQUEST_CODE_WRITE_AUDIO_CAMERA = 17;
    private final int CODE_permiss = 18;
    private final int CODE_permiss_register_token = 19;
    private final int CODE_permiss_refresh_token = 20;
    private final int CODE_permiss_qiniu_token = 21;
    /**
     * The handler is created with the activity on the main thread, so every delayed startup task
     * it dispatches runs on the main thread; each message's what value picks one of the four
     * tasks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == CODE_permiss) {
                audioPermission();
            } else if (msg.what == CODE_permiss_register_token) {
                registerToken();
            } else if (msg.what == CODE_permiss_refresh_token) {
                refreshToken();
            } else if (msg.what == CODE_permiss_qiniu_token) {
                qiniuToken();
            }
        }
    };

    @OnClick({
            R.id.btn_spouse, R.id.btn_mother, R.id.btn_son, R.id.btn_daughter, R.id.tv_more_relatives,
            R.id.relative_banner_bottom
    })
    public void OnClick(View view) {
        // Handling goes on only when BtnUtils.isFastDoubleClick() returns true; otherwise the
        // click is dropped before any branch runs.
        if (!BtnUtils.isFastDoubleClick()) {
            return;
        }
        // The four relative branches read kinShipModels, which stays null until
        // initRelativeRecommand has parsed a successful response with at least four entries; until
        // then those buttons do nothing.
        if (kinShipModels == null && view.getId() != R.id.tv_more_relatives) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_spouse://配偶
                // startActivityNew receives the entry's name and oid, so each button opens the
                // relative whose label it shows.
                startActivityNew(MainActivity.this,
                        kinShipModels.get(0).getName(),kinShipModels.get(0).getOid());
                break;
            case R.id.btn_mother://母亲
                startActivityNew(MainActivity.this,
                        kinShipModels.get(1).getName(),kinShipModels.get(1).getOid());
                break;
            case R.id.btn_son://儿子
                startActivityNew(MainActivity.this,
                        kinShipModels.get(2).getName(),kinShipModels.get(2).getOid());
                break;
            case R.id.btn_daughter://女儿
                startActivityNew(MainActivity.this,
                        kinShipModels.get(3).getName(),kinShipModels.get(3).getOid());
                break;
            case R.id.tv_more_relatives://更多亲属
                // This branch needs no recommendation data, which is why the null check above lets
                // it through.
                startActivity(new Intent(MainActivity.this, KinShipActivity.class).putExtra("type", "0"));
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Locked closed, the drawer cannot be opened by a swipe; the title bar's left label opens
        // it through openDrawer instead.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
        initDrawLayout();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red_F25B).init();
    }

    @Override
    public void initPresenter() {
        // An empty list gives the banner an adapter and the page listener right away; getBanner's
        // successful response later calls this again with the real list.
        initBanner2(new ArrayList<>());
        tv_nickname.setText("试说心语");
        tv_banner_head.setText("妈妈对宝宝的留言");
        tv_banner_head.setVisibility(View.GONE);
        tv_bg_main_name.setText("好友匿音");
        tv_bg_message_count.setText("1条");
        getRalativeRcommand();
        // The delays stagger startup: the permission request at 300 ms, token registration at 800
        // ms and the upload token at 1200 ms. registerToken schedules the upload token again 1000
        // ms after its own response.
        handler.sendEmptyMessageDelayed(CODE_permiss, 300);
        handler.sendEmptyMessageDelayed(CODE_permiss_register_token, 800);
        handler.sendEmptyMessageDelayed(CODE_permiss_qiniu_token, 1200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // The callback is cleared before the activity finishes, so later player events no longer
        // start or stop the banner. Closing the drawer keeps it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (player != null) {
                player.setVideoAllCallBack(null);
            }
            super.onBackPressed();
        }
    }

    @SuppressLint("ResourceAsColor")
    public void initDrawLayout() {
        liner_draw_layout = findViewById(R.id.liner_draw_layout);
        tv_head_name = liner_draw_layout.findViewById(R.id.tv_head_name);
        tv_head_name.setOnClickListener(this);
        liner_draw_layout.findViewById(R.id.item_save_sound).setOnClickListener(this);
        liner_draw_layout.findViewById(R.id.item_find_sound).setOnClickListener(this);
        liner_draw_layout.findViewById(R.id.item_account).setOnClickListener(this);
        liner_draw_layout.findViewById(R.id.item_activity).setOnClickListener(this);
        liner_draw_layout.findViewById(R.id.item_phone_number).setOnClickListener(this);
        liner_draw_layout.findViewById(R.id.item_setting).setOnClickListener(this);
        liner_draw_layout.findViewById(R.id.img_rq_find).setOnClickListener(this);
        tv_head_name.setText("我的");
        // relative_title_bar and the tv_title_bar_* views come from BaseTitleBarActivity; only the
        // left and right labels get click listeners.
        relative_title_bar.setBackgroundResource(R.drawable.bg_red_f25b);
        tv_title_bar_left.setText("我的");
        tv_title_bar_center.setText("匿音");
        tv_title_bar_right.setText("寻音");
        tv_title_bar_left.setTextColor(getResources().getColor(R.color.white));
        tv_title_bar_center.setTextColor(getResources().getColor(R.color.white));
        tv_title_bar_right.setTextColor(getResources().getColor(R.color.white));
        tv_title_bar_left.setOnClickListener(this);
        tv_title_bar_right.setOnClickListener(this);
        // Shows the buttons from the last saved recommendation before the network answers; on a
        // first run the key holds nothing, and initRelativeRecommand returns at once.
        initRelativeRecommand(SharedPreUtils.getInstanse().getKeyValue(mContext, "typerelativeRecommand"));
        getBanner();
    }

    @Override
    public void onClick(View view) {
        if (!BtnUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_head_name:
                startActivity(new Intent(MainActivity.this, TestHttpActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.item_save_sound:
                startActivity(new Intent(MainActivity.this, MyKinShipActivity.class).putExtra("type", "0"));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.item_find_sound://寻音
                startActivity(new Intent(MainActivity.this, FindSoundActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.item_account://账号信息
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.item_activity://我的活动
                startActivity(new Intent(MainActivity.this, WebActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.item_phone_number://常见问题
                startActivity(new Intent(MainActivity.this, QuestionAndAnswerActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.item_setting:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.img_rq_find://二维码
                startActivity(new Intent(MainActivity.this, QRCodeActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.tv_title_bar_left://我的
                // initRecordModelLists runs on a new thread here, while onRequestPermissionsResult
                // calls it on the main thread after a grant.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PSApplication.getInstance().initRecordModelLists();
                    }
                }).start();
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.tv_title_bar_right://寻音
                startActivity(new Intent(MainActivity.this, FindSoundActivity.class));
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration pairs with the unregister in onStop, so events are delivered only while the
        // screen is started; EventBus requires the @Subscribe method below to exist for register
        // to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息
     *
     * @param baseMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(BaseMessage baseMessage) {
    }

    public void initBanner2(List<BannerModel> bannerModelList) {
        // A new adapter is set on each call, so a later call replaces whatever pages were shown
        // before.
        banner.setAdapter(new MultipleTypesAdapter(this, bannerModelList), true)
                .setIndicator(new CircleIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER);// 居中
        banner.isAutoLoop(true);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("onPageSelected position=" + position);
                // The previous video is stopped, reset and released before the new page is bound,
                // so at most one banner video holds a media player at a time.
                if (player != null) {
                    if (player.getGSYVideoManager().isPlaying()) {
                        player.getGSYVideoManager().pause();
                        player.getGSYVideoManager().stop();
                    }
                    player.onVideoReset();
                    player.getGSYVideoManager().releaseMediaPlayer();
                }

                RecyclerView.ViewHolder viewHolder = banner.getAdapter().getViewHolder();
                // Only a video page binds a player; for image pages player keeps its old, already
                // released reference.
                if (viewHolder instanceof VideoHolder) {
                    LogUtils.e("onPageSelected VideoHolder position=" + position);
                    VideoHolder holder = (VideoHolder) viewHolder;
                    BannerModel model = (BannerModel) banner.getAdapter().getData(position);
                    player = holder.player;
                    // The page's target URL is played, while its resources URL supplies the
                    // thumbnail.
                    holder.player.setUp(model.getTargetUrl(), true, null);
                    holder.player.getBackButton().setVisibility(View.GONE);
                    // The thumbnail shows bg_sound at once; with options, the same image stays in
                    // place while loading, when the URL is null and when loading fails.
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.mipmap.bg_sound);
                    Glide.with(mContext).load(model.getResourcesUrl())
                            .apply(options).into(imageView);
                    holder.player.setThumbImageView(imageView);
                    // Starting or resuming playback, or tapping the thumbnail, stops the
                    // carousel's auto loop so it does not scroll away from the playing video;
                    // stopping, a start error or a play error starts the loop again.
                    holder.player.setVideoAllCallBack(new VideoAllCallBack() {
                        @Override
                        public void onStartPrepared(String url, Object... objects) {

                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {

                        }

                        @Override
                        public void onClickStartIcon(String url, Object... objects) {
                            banner.stop();
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            banner.start();
                        }

                        @Override
                        public void onClickStop(String url, Object... objects) {
                            banner.start();
                        }

                        @Override
                        public void onClickStopFullscreen(String url, Object... objects) {

                        }

                        @Override
                        public void onClickResume(String url, Object... objects) {
                            banner.stop();
                        }

                        @Override
                        public void onClickResumeFullscreen(String url, Object... objects) {

                        }

                        @Override
                        public void onClickSeekbar(String url, Object... objects) {

                        }

                        @Override
                        public void onClickSeekbarFullscreen(String url, Object... objects) {

                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {

                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {

                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {

                        }

                        @Override
                        public void onQuitSmallWidget(String url, Object... objects) {

                        }

                        @Override
                        public void onEnterSmallWidget(String url, Object... objects) {

                        }

                        @Override
                        public void onTouchScreenSeekVolume(String url, Object... objects) {

                        }

                        @Override
                        public void onTouchScreenSeekPosition(String url, Object... objects) {

                        }

                        @Override
                        public void onTouchScreenSeekLight(String url, Object... objects) {

                        }

                        @Override
                        public void onPlayError(String url, Object... objects) {
                            banner.start();
                        }

                        @Override
                        public void onClickStartThumb(String url, Object... objects) {
                            banner.stop();
                        }

                        @Override
                        public void onClickBlank(String url, Object... objects) {

                        }

                        @Override
                        public void onClickBlankFullscreen(String url, Object... objects) {

                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onVideoResume();
        }
    }

    /**
     * Instance initializers run before any method, so these options are ready before
     * onPageSelected first uses them.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.bg_sound)
            .fallback(R.mipmap.bg_sound)
            .error(R.mipmap.bg_sound);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video that GSYVideoManager holds, not only the one in player.
        GSYVideoManager.releaseAllVideos();
    }

    private void audioPermission() {
        // The success listener is empty; the follow-up for this request is handled in
        // onRequestPermissionsResult, which matches request code 17.
        PermissionsUtils.getInstance().requestPermission(MainActivity.this, PSConstant.PERMISSIONS,
                REQUEST_CODE_WRITE_AUDIO_CAMERA, new PermissionsUtils.OnPermissionListener() {
                    @Override
                    public void permissionSuccess() {// 已授权
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_AUDIO_CAMERA) {
            // On a grant the record list is loaded at once; on a denial the tips dialog is shown
            // with the same permissions and request code.
            if (PermissionsUtils.getInstance().verifyPermissions(grantResults)) {// 已授权
                PSApplication.getInstance().initRecordModelLists();
            } else {/**< 未授权则弹出系统设置引导框 */
                PermissionsUtils.getInstance().showTipsDialog(MainActivity.this, PSConstant.PERMISSIONS, REQUEST_CODE_WRITE_AUDIO_CAMERA);
            }
        }
    }

    /**
     * 注册token
     */
    private void registerToken() {
        LogUtils.w("parm tokenTime=" + SharedPreUtils.getInstanse().getKeyValue(mContext, "tokenTime"));

        Map map = new HashMap<>();
        // The device id is both sent and saved under "deviceId", so later code can read it back
        // without recomputing it.
        String deviceUniqueId = DeviceIdUtils.getInstance().getDeviceUniqueId(this);
        map.put("deviceId", deviceUniqueId);
        SharedPreUtils.getInstanse().putKeyValue(mContext, "deviceId", deviceUniqueId);
        map.put("installId", DeviceIdUtils.getInstance().getDeviceInstallId());
        map.put("deviceName", "Android");
        map.put("ip", NetWorkUtils.getLocalIpAddress(this));
        map.put("language", DeviceIdUtils.getSystemLanguage());
        map.put("netType", NetWorkUtils.getCurrentNetType(this));
        // Width, "X", then height: a 1080 by 1920 screen gives "1080X1920".
        map.put("resolution", PSApplication.getScrenW() + "X" + PSApplication.getScrenH());
        map.put("systemName", "Android");
        map.put("systemVersion", DeviceIdUtils.getSystemVersion());
        LogUtils.w("parm=" + map.toString());
        Call<BaseModel<Token>> call = apiInterface.registerToken(ApiHelper.getmIstance().getHeader(""), ApiHelper.getmIstance().getRequestBody(map));
        call.enqueue(new retrofit2.Callback<BaseModel<Token>>() {
            @Override
            public void onResponse(Call<BaseModel<Token>> call, Response<BaseModel<Token>> response) {
                LogUtils.w("onResponse =" + (response != null && response.body() != null ? "code " + response.body().getCode() : "null"));
                // A response counts only when isSuccess() is true and the code is 200; anything
                // else leaves the stored token unchanged.
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getCode() == 200) {
                    if (response.body().getData() != null) {
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "token", response.body().getData().getToken());
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "tokenTime", response.body().getData().getTokenExpiredDate());
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "refreshToken", response.body().getData().getRefreshToken());
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "installId", response.body().getData().getInstallId());
                        // With the new token, tokenTime, refreshToken and installId stored, the
                        // banner and recommendation are requested again and the upload token
                        // follows a second later.
                        getBanner();
                        getRalativeRcommand();
                        handler.sendEmptyMessageDelayed(CODE_permiss_qiniu_token, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Token>> call, Throwable throwable) {
                LogUtils.w("onFailure =" + throwable.getMessage());
                // The upload token is still scheduled after a failed registration, so it is
                // attempted either way.
                handler.sendEmptyMessageDelayed(CODE_permiss_qiniu_token, 1000);
                ApiHelper.getmIstance().showThrowableMessage(throwable);
            }
        });
    }

    private void refreshToken() {
        Map map = new HashMap<>();
        // Sends the stored refresh token; only the map's keys are logged, so its value stays out
        // of the log.
        map.put("refreshToken", SharedPreUtils.getInstanse().getKeyValue(mContext, "refreshToken"));
        LogUtils.w("parm=" + map.keySet());
        Call<BaseModel<Token>> call = apiInterface.refreshToken(ApiHelper.getmIstance().getHeader(""), ApiHelper.getmIstance().getRequestBody(map));
        call.enqueue(new retrofit2.Callback<BaseModel<Token>>() {
            @Override
            public void onResponse(Call<BaseModel<Token>> call, Response<BaseModel<Token>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getCode() == 200) {
                    if (response.body().getData() != null) {
                        // Only token and refreshToken are replaced; tokenTime and installId keep
                        // the values saved at registration.
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "token", response.body().getData().getToken());
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "refreshToken", response.body().getData().getRefreshToken());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Token>> call, Throwable throwable) {
                LogUtils.w("onFailure");
                ApiHelper.getmIstance().showThrowableMessage(throwable);

            }
        });
    }

    private void qiniuToken() {
        // The default of 1 makes the elapsed time huge when nothing is stored, so the first call
        // always fetches. 3590000 ms is 59 minutes 50 seconds: a token stored at time T is reused
        // until T+3590000, and a call at T+1000000 returns early.
        long qiniuTokenTime = SharedPreUtils.getInstanse().getKeyValue(mContext, "qiniuTokenTime", 1L);
        if ((System.currentTimeMillis() - qiniuTokenTime) < 3590000L) {
            return;
        }
        Call<BaseModel<String>> call = apiInterface.qiniuToken(ApiHelper.getmIstance().getHeader(""));
        call.enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getCode() == 200) {
                    if (response.body().getData() != null) {
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "qiniuToken", response.body().getData());
                        // The time is saved together with the token, and the early return above
                        // compares the current time against it.
                        SharedPreUtils.getInstanse().putKeyValue(mContext, "qiniuTokenTime", System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable throwable) {
                LogUtils.w("onFailure =" + throwable.getMessage());
                ApiHelper.getmIstance().showThrowableMessage(throwable);
            }
        });
    }

    /**
     * Never reset, so within one activity the banner's code 500 path can trigger registration only
     * once.
     */
    private boolean bannerRegistered;

    private void getBanner() {
        Call<BaseModel<BannerRecordListModel>> call = apiInterface.getBannerPage(ApiHelper.getmIstance().getHeader(""), "home");
        call.enqueue(new retrofit2.Callback<BaseModel<BannerRecordListModel>>() {
            @Override
            public void onResponse(Call<BaseModel<BannerRecordListModel>> call, Response<BaseModel<BannerRecordListModel>> response) {
                LogUtils.w("onResponse =" + (response != null && response.body() != null ? String.valueOf(response.body().getData()) : "null"));
                if (response != null && response.body() != null) {
                    LogUtils.w("onResponse =" + String.valueOf(response.body().getData()));
                    // Code 200 with success shows the server's banner list; code 500 without
                    // success is the only other case handled, and every other response is only
                    // logged.
                    if (response.body().isSuccess() && response.body().getCode() == 200) {
                        if (response.body().getData() != null) {
                            initBanner2(response.body().getData().getBannerList());
                        }
                    } else if (!response.body().isSuccess() && response.body().getCode() == 500 && !bannerRegistered) {
                        // Registered again once only: registration asks for the banner again.
                        bannerRegistered = true;
                        registerToken();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BannerRecordListModel>> call, Throwable throwable) {
                LogUtils.w("onFailure =" + throwable.getMessage());
                ApiHelper.getmIstance().showThrowableMessage(throwable);
            }
        });
    }

    private void getRalativeRcommand() {
        // The body comes back as a raw String, not a model, so it can be cached word for word and
        // parsed by initRelativeRecommand.
        Call<String> call = apiInterface.getRelativeRecommand(ApiHelper.getmIstance().getHeader(""));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.w("onResponse =" + (response != null ? "response" : "null"));
                if (response != null && response.body() != null) {
                    LogUtils.w("onResponse =" + response.body());
                    // The body is cached whatever its code; initRelativeRecommand decides on each
                    // use whether it holds usable data.
                    SharedPreUtils.getInstanse().putKeyValue(mContext, "typerelativeRecommand", response.body());
                    initRelativeRecommand(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                LogUtils.w("onFailure =" + throwable.getMessage());
                ApiHelper.getmIstance().showThrowableMessage(throwable);
            }
        });
    }

    /**
     * A null or empty string, or one that is not this JSON, keeps the previous kinShipModels. Data
     * must hold at least four entries, because indices 0 to 3 are read without a size check.
     */
    private void initRelativeRecommand(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        LogUtils.w("initRelativeRecommand =" + response);
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseModel<List<KinShipModel>>, which erasure would otherwise lose, so Gson builds
        // KinShipModel items rather than maps.
        Type type = new TypeToken<BaseModel<List<KinShipModel>>>() {
        }.getType();
        BaseModel<List<KinShipModel>> kinModelBaseModel = BaseModel.fromJson(response, type);
        if (kinModelBaseModel != null && kinModelBaseModel.isSuccess()
                && kinModelBaseModel.getCode() == 200) {
            if (kinModelBaseModel.getData() != null) {
                // Once assigned, the four button branches of OnClick stop returning early and open
                // the relatives whose names appear here.
                kinShipModels = kinModelBaseModel.getData();
                btn_spouse.setText(kinShipModels.get(0).getName());
                btn_mother.setText(kinShipModels.get(1).getName());
                btn_son.setText(kinShipModels.get(2).getName());
                btn_daughter.setText(kinShipModels.get(3).getName());
            }
        }
    }
}
