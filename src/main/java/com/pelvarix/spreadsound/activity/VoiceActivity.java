/*
 * Plays one saved voice recording on a screen with a picture banner, a seek bar and a spectrum
 * view, and lets the user step to the previous or next record in the locally stored record list.
 * startFile creates a MediaPlayer for each record and prepares it. Its prepared callback starts
 * playback, switches the seek bar from a 0–100 scale to milliseconds and starts a Handler loop
 * that polls the position every 200 ms. The isStart and isPause flags hold the play/pause state
 * that initMedioPlay switches on, and stopVoice releases the player and clears those flags. A
 * Visualizer bound to each player's audio session feeds FFT bytes to the AudioView, and deleting
 * from the settings dialog removes the record, posts events and closes the screen.
 */
package com.pelvarix.spreadsound.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.BtnUtils;
import com.callenor.util.DateUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.PermissionsUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.imageselect.model.Image;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.MultipleTypesAdapter;
import com.pelvarix.spreadsound.db.RecordDB;
import com.pelvarix.spreadsound.event.KinShipEvent;
import com.pelvarix.spreadsound.event.RecordListEvent;
import com.pelvarix.spreadsound.fragment.MoreSettingFragment;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.listener.OnDeleteRecordListener;
import com.pelvarix.spreadsound.model.BannerModel;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.PicModel;
import com.pelvarix.spreadsound.model.RecordItemModel;
import com.pelvarix.spreadsound.util.VoiceUtils;
import com.pelvarix.spreadsound.view.AudioView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Name: VoiceActivity
 * Description: 播放录音
 */

public class VoiceActivity extends BaseBarActivity implements OnDeleteRecordListener {

    /**
     * Shows the total length of the record, filled from the player's duration in the prepared
     * callback.
     */
    @BindView(R.id.tv_record_time_v)
    TextView tv_record_time;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_disclaimer)
    TextView tv_disclaimer;
    /**
     * Shows the current play position as time text; each CODE_RUN tick updates it and CODE_END
     * sets it back to "00:00".
     */
    @BindView(R.id.tv_file_size)
    TextView tv_file_size;
    /**
     * imgbtn_on steps to the previous record and imgbtn_next to the next one; both are hidden when
     * the intent carries a "type" extra.
     */
    @BindView(R.id.imgbtn_on)
    ImageButton imgbtn_on;
    @BindView(R.id.imgbtn_play_pause)
    ImageButton imgbtn_play_pause;
    @BindView(R.id.imgbtn_next)
    ImageButton imgbtn_next;
    @BindView(R.id.relative_banner_bottom)
    RelativeLayout relative_banner_bottom;
    @BindView(R.id.linear_item_play)
    LinearLayout linear_item_play;
    @BindView(R.id.btn_save_record)
    Button btn_save_record;
    @BindView(R.id.tv_again_record)
    TextView tv_again_record;
    @BindView(R.id.audioView)
    AudioView audioView;
    @BindView(R.id.tv_banner_head)
    TextView tv_banner_head;
    @BindView(R.id.tv_bg_main_name)
    TextView tv_bg_main_name;
    @BindView(R.id.tv_bg_message_count)
    TextView tv_bg_message_count;
    private ApiInterface apiInterface;
    private MoreSettingFragment dialogFragment;
    /**
     * Record being played; it is replaced when stepping through lists and when an activity result
     * returns a changed copy.
     */
    private RecordItemModel model;
    /**
     * True from the moment a start is requested until stopVoice or completion; together with
     * isPause it decides whether the play button starts, pauses or resumes.
     */
    private boolean isStart = false;
    private boolean isPause = false;
    /**
     * Holds whether the last progress change came from the user; while it is true, onSeekComplete
     * does not restart playback, and the next programmatic setProgress from CODE_RUN sets it back
     * to false.
     */
    private boolean isSeek = false;
    private boolean isNext = false;
    /**
     * Current player, or null when none is loaded; every start makes a new instance, which
     * stopVoice releases.
     */
    MediaPlayer mP;
    /**
     * Kept across records so the previous one can be released before a new one is bound; onDestroy
     * releases the last one.
     */
    private Visualizer visualizer;
    /**
     * Only index 3 is used, by initAudioView.
     */
    private static final String[] STYLE_DATA = new String[]{"STYLE_ALL", "STYLE_NOTHING", "STYLE_WAVE", "STYLE_HOLLOW_LUMP"};

    @Override
    public int getLayoutId() {
        // Keeps the screen awake while this window is shown; a screen-off would otherwise lead to
        // onStop, which stops playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_voice;
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.red_F25B)
                .init();
    }

    /**
     * Source handed to the player: the record's local path when it is non-empty, otherwise its
     * remote URL.
     */
    private String path;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Index of this record in lists, used as the starting point for previous and next.
        position = getIntent().getIntExtra("position", 0);
        model = (RecordItemModel) getIntent().getSerializableExtra("model");
        LogUtils.w(model.toString());
        path = TextUtils.isEmpty(model.getRecordLocalPath()) ? model.getRecordUrl() : model.getRecordLocalPath();

        imgbtn_carma.setVisibility(View.VISIBLE);
        imgbtn_carma.setImageResource(R.mipmap.icon_set);
        relative_banner_bottom.setVisibility(View.GONE);
        imgbtn_on.setVisibility(View.VISIBLE);
        imgbtn_next.setVisibility(View.VISIBLE);
        tv_disclaimer.setVisibility(View.GONE);
        tv_again_record.setVisibility(View.GONE);
        btn_save_record.setVisibility(View.GONE);

        tv_bar_back.setText("我的录音");
        tv_bar_title.setText("给" + model.getTargetName() + "录音");

        // Any "type" extra, whatever its value, hides the back label, the settings button and both
        // stepping buttons.
        if (getIntent().hasExtra("type")) {
            tv_bar_back.setText("");
            imgbtn_carma.setVisibility(View.GONE);
            imgbtn_on.setVisibility(View.GONE);
            imgbtn_next.setVisibility(View.GONE);
        }
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);

        seekbar.setVisibility(View.VISIBLE);
        // Until a record is prepared the bar runs 0–100; onPrepared converts that value to
        // milliseconds and then sets the maximum to the duration.
        seekbar.setMax(100);

        //进度条的拖动事件
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                LogUtils.w("onProgressChanged i=" + i + ",b=" + b);
                // Passing b straight through means a drag sets the flag and the next timer update
                // clears it.
                isSeek = b;
                if (b) {
                    try {
                        // The progress value is used as milliseconds, which matches only after
                        // onPrepared has set the maximum to the duration.
                        if (mP != null && isStart) {
                            mP.seekTo(i);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.w("onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.w("onStopTrackingTouch");
                if (mP != null) {
                }
            }
        });
        // With null, the banner shows a single local placeholder page.
        initBanner2(null);
        initAudioView();
    }

    /**
     * All saved records from RecordDB; previous and next index into this list, so it must be
     * loaded before those buttons are used.
     */
    private List<RecordItemModel> lists;

    @Override
    public void initPresenter() {
        audioPermission();
        lists = RecordDB.getInstance().getRecordList();

    }

    /**
     * Request code checked in onActivityResult; results with any other code change nothing here.
     */
    private final int READ_REQUEST_EXTERNAL = 101;
    private int position = 0;
    private ArrayList<Image> mSelectImages = new ArrayList<>();


    @OnClick({R.id.tv_bar_back, R.id.imgbtn_carma, R.id.imgbtn_on, R.id.imgbtn_next, R.id.imgbtn_play_pause})
    public void onClick(View view) {
        // Clicks are handled only when BtnUtils.isFastDoubleClick() returns true; otherwise the
        // method returns without acting.
        if (!BtnUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bar_back:
                finish();
                break;
            case R.id.imgbtn_carma://右上角按钮
                showEditorSetting();
                break;
            case R.id.imgbtn_on:
                // The field changes before the call, and setMedioNextPlay sets it back when the
                // new index is out of range: 0 becomes -1, a toast shows, and position returns to
                // 0.
                setMedioNextPlay(--position);
                break;
            case R.id.imgbtn_next:
                setMedioNextPlay(++position);
                break;
            case R.id.imgbtn_play_pause://播放、暂停
                initMedioPlay(false);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current record and index to MoreSettingFragment and registers this activity as
     * its delete listener, so a delete made there arrives in onDeleteRecord.
     */
    public void showEditorSetting() {
        dialogFragment = new MoreSettingFragment();
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putInt("position", position);
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnDeleteRecordListener(this);
    }


    /**
     * Switches to the record at this index in lists. It releases the current player, resets the
     * title, banner, seek bar and path, and posts CODE_START 300 ms later to start the new record.
     */
    public void setMedioNextPlay(int position) {
        if (position < 0) {
            toast("没有留言了");
            this.position = 0;
            return;
        } else if (position > lists.size() - 1) {
            toast("没有留言了");
            this.position = lists.size() - 1;
            return;
        }
        isNext = true;
        // Stopping before the swap leaves isStart false, so when CODE_START arrives, initMedioPlay
        // takes its start branch.
        stopVoice();
        model = lists.get(position);
        tv_bar_title.setText("给" + model.getTargetName() + "录音");

        initBanner2(model.getPicList());
        // Back to the 0–100 scale with progress 0, so onPrepared computes a start offset of 0.
        seekbar.setMax(100);
        seekbar.setProgress(0);
        path = TextUtils.isEmpty(model.getRecordLocalPath()) ? model.getRecordUrl() : model.getRecordLocalPath();
        handler.sendEmptyMessageDelayed(CODE_START, 300);

    }


    public void initBanner(List<PicModel> picList, boolean flag) {
    }


    /**
     * Builds the banner from picList; a null or empty list gets one BannerModel of TYPE_LOCAL, so
     * the banner always has a page. Page changes are only logged, and auto loop is off.
     */
    public void initBanner2(List<BannerModel> picList) {
        if (picList == null || picList.size() == 0) {
            picList = new ArrayList<>();
            BannerModel model = new BannerModel();
            model.setType(MultipleTypesAdapter.TYPE_LOCAL);
            picList.add(model);
        }

        banner.setAdapter(new MultipleTypesAdapter(this, picList))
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
        banner.isAutoLoop(false);
    }

    /**
     * Three-way toggle on the flags: not started goes to start, started and playing goes to pause,
     * started and paused goes to resume. In the shown code, status is true only for starts that
     * come from CODE_START.
     */
    public void initMedioPlay(boolean status) {
        if (isStart) {
            if (isPause) {
                isPause = false;
                // icon_play_record is shown while playing, and icon_pause_play while paused or
                // ended.
                imgbtn_play_pause.setImageResource(R.mipmap.icon_play_record);
                resumeMedioPlay();
            } else {
                isPause = true;
                imgbtn_play_pause.setImageResource(R.mipmap.icon_pause_play);
                pauseMedioPlay();
            }


        } else {
            // Set before startFile so the seek and prepare callbacks see a started state.
            isStart = true;
            imgbtn_play_pause.setImageResource(R.mipmap.icon_play_record);
            startFile(path, status);
        }

    }

    /**
     * If isPlaying throws because the player is in an invalid state, the player is replaced by a
     * fresh one and nothing is paused.
     */
    public void pauseMedioPlay() {
        if (mP == null) {
            return;
        }
        boolean isPlaying = false;
        try {
            isPlaying = mP.isPlaying();
        } catch (IllegalStateException e) {
            mP.release();
            mP = null;
            mP = new MediaPlayer();
        }
        if (isPlaying) {
            mP.pause();
        }
    }

    /**
     * Resumes from the seek bar position, which is in milliseconds once the player is prepared. It
     * then restarts the CODE_RUN ticks, which stopped while isPause was true.
     */
    public void resumeMedioPlay() {
        if (mP == null) {
            return;
        }
        boolean isPlaying = false;
        try {
            isPlaying = mP.isPlaying();
        } catch (IllegalStateException e) {
            mP.release();
            mP = null;
            mP = new MediaPlayer();
        }
        if (!isPlaying) {
            mP.seekTo(seekbar.getProgress());
            mP.start();
            handler.sendEmptyMessage(CODE_RUN);
        }
    }


    /**
     * Plays a bundled raw resource; MediaPlayer.create returns an already prepared player, so
     * start follows at once, and on completion the player is handed to VoiceUtils.closeMedia.
     */
    public void startRaw(int resId) {
        mP = MediaPlayer.create(this, resId);
        mP.setOnVideoSizeChangedListener(
                new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    }
                });
        //在MediaPlayer到达播放文件的结尾时调用
        mP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                VoiceUtils.getInstance().closeMedia(mP);
            }
        });
        mP.start();
    }

    /**
     * Creates, configures and prepares a player for rawPath, and its listeners do the rest. The
     * prepared listener starts playback and the timer, the seek-complete listener restarts play
     * after a programmatic seek, and the completion listener resets the state and the UI.
     */
    public void startFile(String rawPath, boolean status) {
        Log.e("path___", "paht=" + rawPath);
        mP = new MediaPlayer();
        try {
            // status is true when the call comes through CODE_START.
            if (status) {
                mP.reset();
            }
            mP.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mP.setDataSource(rawPath);
        } catch (IOException e) {
            // A record that cannot be opened ends the playback at once, as its end does.
            e.printStackTrace();
            stopVoice();
            handler.sendEmptyMessage(CODE_END);
            return;
        }
        // Binds the Visualizer to this player's audio session before preparing, so the spectrum
        // follows this record.
        initVisualizer(mP);
        //当播放器调用seekTo()完成后调用该监听器
        mP.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                LogUtils.w("onSeekComplete getCurrentPosition=" + mP.getCurrentPosition());

                // Restarts only after seeks that were not user drags and only when not paused;
                // after a drag isSeek is true, so nothing is started here.
                if (mP != null && isStart && !isPause && !isSeek) {
                    try {
                        mP.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mP.setOnVideoSizeChangedListener(
                new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int i, int i1) {
                        LogUtils.w(mP.getCurrentPosition() + ",--xxx i=" + i + ",i1=" + i1);
                    }
                });
        //在MediaPlayer到达播放文件的结尾时调用
        mP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Clears the flags so the next press of play takes the start branch and builds a
                // new player.
                isStart = false;
                isPause = false;
                LogUtils.w("播放结束");
                seekbar.setProgress(0);
                handler.sendEmptyMessage(CODE_END);
                stopVoice();

            }
        });
        //当MediaPlayer已经做好播放媒体资源时就会调用该监听器
        mP.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                tv_record_time.setText(DateUtils.stringForTime(mP.getDuration()));
                LogUtils.w("getDuration=" + mP.getDuration() + ",getCurrentPosition=" + mP.getCurrentPosition());

                // Maps the 0–100 progress to milliseconds before the bar changes scale; the long
                // cast keeps progress × duration from overflowing int. Progress 50 of 100 with a
                // duration of 8000 ms gives 4000 ms, and after setMedioNextPlay the progress is 0,
                // which gives 0.
                int ss = (int) ((long) seekbar.getProgress() * mP.getDuration() / seekbar.getMax());
                LogUtils.w("getDuration ss=" + ss);
                mP.seekTo(ss);
                // From here on, progress and maximum are both in milliseconds, which the drag
                // handler, resumeMedioPlay and CODE_RUN rely on.
                seekbar.setMax(mP.getDuration());
                seekbar.setProgress(mP.getCurrentPosition());

                mP.start();
                handler.sendEmptyMessage(CODE_RUN);
            }
        });
        //网络流媒体的缓冲监听
        mP.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int precent) {

            }
        });
        // Returning false makes MediaPlayer call the completion listener after an error, so the
        // same reset and CODE_END run.
        mP.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // Synchronous prepare; an IOException here is only printed, and the player stays
        // unprepared.
        try {
            mP.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Streams url with asynchronous preparation, starts it in onPrepared and hands the player to
     * VoiceUtils.closeMedia when it ends; no seek bar, timer or visualizer is attached.
     */
    public void startUrl(String url) {
        mP = new MediaPlayer();
        try {
            mP.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mP.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mP.setOnVideoSizeChangedListener(
                new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    }
                });
        //在MediaPlayer到达播放文件的结尾时调用
        mP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                VoiceUtils.getInstance().closeMedia(arg0);
            }
        });
        //当MediaPlayer已经做好播放媒体资源时就会调用该监听器
        mP.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mP.prepareAsync();

    }

    /**
     * Shared teardown used by completion, a failed open, record switching, delete and onStop; it
     * returns early when there is no player, so repeated calls do nothing.
     */
    public void stopVoice() {
        if (mP == null) {
            return;
        }
        boolean isPlaying = false;
        // isPlaying throws IllegalStateException in invalid states; the replacement player is
        // released just below, so the method still ends with mP null.
        try {
            isPlaying = mP.isPlaying();
        } catch (IllegalStateException e) {
            mP.release();
            mP = null;
            mP = new MediaPlayer();
        }
        if (isPlaying) {
            mP.stop();
        }
        mP.release();

        isStart = false;
        isPause = false;
        isSeek = false;
        // A null player means "no player" to every other method and to the CODE_RUN loop, which
        // stops on its next tick.
        mP = null;
    }

    /**
     * Playback stops and the player is released whenever the activity leaves view.
     */
    @Override
    protected void onStop() {
        stopVoice();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A start that next or previous queued must not play once the screen is closed.
        handler.removeCallbacksAndMessages(null);
        if (visualizer != null) {
            visualizer.release();
        }
        super.onDestroy();
    }

    /**
     * The Visualizer needs RECORD_AUDIO; onRequestPermissionsResult checks request code 17.
     */
    private void audioPermission() {
        PermissionsUtils.getInstance().requestPermissionSingle(this, Manifest.permission.RECORD_AUDIO, 17,
                new PermissionsUtils.OnPermissionListener() {
                    @Override
                    public void permissionSuccess() {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is denied, a tips dialog is shown for the same permission; startFile
        // does not check the grant, and only the spectrum depends on it.
        if (requestCode == 17 && !PermissionsUtils.getInstance().verifyPermissions(grantResults)) {
            PermissionsUtils.getInstance().showTipsDialog(this, Manifest.permission.RECORD_AUDIO, 17);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result for READ_REQUEST_EXTERNAL may carry an updated record, which replaces model and
        // the title; the settings dialog is then dismissed.
        if (resultCode == Activity.RESULT_OK && requestCode == READ_REQUEST_EXTERNAL) {
            if (data != null && data.hasExtra("model")) {
                model = (RecordItemModel) data.getSerializableExtra("model");
                tv_bar_title.setText("给" + model.getTargetName() + "录音");
                LogUtils.w(TAG + "--onActivityResult model=" + model.toString());
            }
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeleteRecord(int position, RecordItemModel model) {
        deleteRecord(model.getOid());
        PSApplication.getInstance().deleteRecordModelLists(model);
        stopVoice();
        EventBus.getDefault().post(new RecordListEvent(17, model));

        EventBus.getDefault().post(new KinShipEvent(19, null, model));
        finish();
    }

    /**
     * Sends the delete for oid in the background; a failure shows the throwable message through
     * ApiHelper, and a response is only logged, with no effect on the screen, which is already
     * closing.
     */
    private void deleteRecord(int oid) {
        Call<BaseModel<String>> call = apiInterface.deleteRecord(ApiHelper.getmIstance().getHeader(""), oid);
        call.enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                LogUtils.w("onFailure");
                ApiHelper.getmIstance().showThrowableMessage(t);
            }

            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                LogUtils.w("onResponse =" + (response == null || response.body() == null ? "null" : response.body().toString()));
                // Any response other than a successful body with code 200 stops here.
                if (response == null || response.body() == null || !response.body().isSuccess() || response.body().getCode() != 200) {
                    return;
                }
                LogUtils.w("onResponse =" + response.body().toString());
            }
        });
    }


    /*******************************/

    private Visualizer.OnDataCaptureListener dataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            //波形
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, final byte[] fft, int samplingRate) {
            // Passes the FFT bytes through audioView.post, so setWaveData runs on the UI thread.
            audioView.post(new Runnable() {
                @Override
                public void run() {
                    audioView.setWaveData(fft);
                }
            });
        }
    };

    /**
     * The first call sets the upper style and keeps the lower one, and the second keeps the new
     * upper style and sets the lower one, so both end up as STYLE_HOLLOW_LUMP.
     */
    private void initAudioView() {
        audioView.setStyle(AudioView.ShowStyle.getStyle(STYLE_DATA[3]), audioView.getDownStyle());
        audioView.setStyle(audioView.getUpStyle(), AudioView.ShowStyle.getStyle(STYLE_DATA[3]));
    }


    /**
     * Each started record has a new audio session, so the old visualizer is released and a new one
     * is built. Any exception, such as one caused by a missing RECORD_AUDIO grant, is caught and
     * logged, and playback goes on without a spectrum.
     */
    private void initVisualizer(MediaPlayer mediaPlayer) {
        try {
            int audioSessionId = mediaPlayer.getAudioSessionId();
            if (visualizer != null) {
                visualizer.release();
            }
            visualizer = new Visualizer(audioSessionId);
            //采样
            int maxSize = Visualizer.getCaptureSizeRange()[1];

            //采样率
            int maxRate = Visualizer.getMaxCaptureRate() * 3 / 4;
            // Uses the largest capture size and three quarters of the highest capture rate, with
            // integer division; a maximum of 20000 mHz would give 15000. Waveform and FFT capture
            // are both enabled, but only the FFT data reaches the view.
            visualizer.setCaptureSize(maxSize);
            //设置监听
            visualizer.setDataCaptureListener(dataCaptureListener, maxRate, true, true);
            //设置拉伸模式
            visualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            //开始
            visualizer.setEnabled(true);
        } catch (Exception e) {
            LogUtils.e(TAG, "请检查录音权限");
        }

    }

    /************************/
    private final int CODE_RUN = 0x11;
    /**
     * Message codes: CODE_RUN ticks the progress, CODE_END resets the time label and icon, and
     * CODE_START starts the record chosen by setMedioNextPlay.
     */
    private final int CODE_END = 0x12;
    private final int CODE_START = 0x13;
    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, the
     * main thread, where UI updates are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_RUN) {
                // The tick reschedules itself every 200 ms only while a started, unpaused player
                // exists, so pause, stop and completion all end the loop. Resume and prepare send
                // a new CODE_RUN to restart it.
                if (mP != null && isStart && !isPause) {
                    seekbar.setProgress(mP.getCurrentPosition());
                    tv_file_size.setText(DateUtils.stringForTime(mP.getCurrentPosition()));
                    handler.sendEmptyMessageDelayed(CODE_RUN, 200);
                }

            } else if (msg.what == CODE_END) {
                tv_file_size.setText("00:00");
                imgbtn_play_pause.setImageResource(R.mipmap.icon_pause_play);
            } else if (msg.what == CODE_START) {
                // Passing true makes startFile call reset on its new player.
                initMedioPlay(true);
            }
            super.handleMessage(msg);
        }
    };
}
