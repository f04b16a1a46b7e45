/*
 * Records a voice message for the recipient named in the Intent extras "name" and "oid", plays it
 * back, and passes it to AddInformationActivity to be saved. Recording goes through the
 * RecordManager singleton, set to MP3 at 44100 Hz. Its listeners draw FFT data on audioView and
 * store the finished file in recordFilePath, which playback, saving and deleting all read. The
 * isStart and isPause flags track the recorder while recording and the MediaPlayer once playback
 * begins. One main-thread Handler runs the record clock, the playback seekbar, background file
 * deletion and recorder restarts, keyed by the CODE_* message numbers.
 */
package com.pelvarix.spreadsound.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.BtnUtils;
import com.callenor.util.DateUtils;
import com.callenor.util.FileUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.PermissionsUtils;
import com.callenor.util.SharedPreUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.imageselect.model.Image;
import com.imageselect.ui.SelectImageActivity;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.MultipleTypesAdapter;
import com.pelvarix.spreadsound.fragment.RecordInstructionFragment;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.model.BannerModel;
import com.pelvarix.spreadsound.model.BannerRecordListModel;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.RecordItemModel;
import com.pelvarix.spreadsound.view.AudioView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.mp3.Mp3Utils;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToSayActivity extends BaseBarActivity {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.btn_enter_recording)
    Button btn_enter_recording;
    @BindView(R.id.relative_banner_bottom)
    RelativeLayout relative_banner_bottom;
    @BindView(R.id.tv_show_time)
    TextView tv_show_time;
    @BindView(R.id.tv_record_time_v)
    TextView tv_record_time;
    @BindView(R.id.tv_file_size)
    TextView tv_file_size;
    @BindView(R.id.imgbtn_play_pause)
    ImageButton imgbtn_play_pause;
    @BindView(R.id.tv_bg_main_name)
    TextView tv_bg_main_name;
    @BindView(R.id.tv_bg_message_count)
    TextView tv_bg_message_count;
    @BindView(R.id.linear_start_play)
    LinearLayout linear_start_play;
    @BindView(R.id.linear_item_play)
    LinearLayout linear_item_play;
    @BindView(R.id.audioView)
    AudioView audioView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_banner_head)
    TextView tv_banner_head;

    /**
     * Request code for the image picker. It has the same value as CODE_R, but the two never meet:
     * one is an activity result code and the other is a Handler message number.
     */
    private static final int SELECT_IMAGE_REQUEST = 17;
    /**
     * When this is true as the recorder hands over its file, onResult deletes that file and
     * schedules a recorder restart.
     */
    private boolean isReStart = false;
    /**
     * Sent to the picker as the current selection and replaced by what the picker returns, so each
     * launch starts from the last choice.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int PERMISSION_REQUEST_CODE_AUDIO = 2;
    /**
     * Handler message numbers. They work out to 17, 18, 19, 33, 34 and 35, so no two branches of
     * handleMessage can match the same message.
     */
    private final int CODE_R = 17;
    private final int CODE_RESTART = CODE_R + 1;
    private final int CODE_DELETE = CODE_R + 2;
    private final int CODE_RUN = CODE_RESTART + 15;
    private final int CODE_END = CODE_RUN + 1;
    private final int CODE_START = CODE_END + 1;

    /**
     * The recipient's name and id from the launching Intent. Both are copied into model by
     * startSaveDate.
     */
    private String name;
    private int oid;
    /**
     * Collects the picked images and the recording details that are sent to
     * AddInformationActivity.
     */
    private RecordItemModel model;
    private ApiInterface apiInterface;


    @Override
    public int getLayoutId() {
        // Keeps the window from dimming and locking while this screen is shown, so a long
        // recording or playback is not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_tosay;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red_F25B).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        // Defaults to 0 when the extra is missing. If "name" is missing, string concatenation puts
        // the text "null" into the title.
        oid = getIntent().getIntExtra("oid", 0);
        tv_bar_title.setText("对" + name + "说");
        imgbtn_carma.setVisibility(View.GONE);
        relative_banner_bottom.setVisibility(View.GONE);
        seekbar.setVisibility(View.GONE);

        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
        model = new RecordItemModel();
        isStopSave = false;
        seekbar.setVisibility(View.VISIBLE);
        // After these calls the seekbar is visible with a range of 0 to 100. That range stands
        // until a player is prepared, which switches it to milliseconds.
        seekbar.setMax(100);

        // The boolean b is true only for a drag by the user. It is stored in isSeek, which
        // onSeekComplete reads to decide whether to restart the player.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                LogUtils.w("onProgressChanged i=" + i + ",b=" + b);
                isSeek = b;
                if (b) {
                    try {
                        // Seeks only while playback is on. The value i is in milliseconds once
                        // onPrepared has reset the max. A player in the wrong state throws
                        // IllegalStateException, which is only printed.
                        if (mP != null) {
                            if (isStart) {
                                mP.seekTo(i);
                            }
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
            }
        });

        // The banner request is asynchronous. The single local page set up below shows at once,
        // and a successful response later swaps the adapter through initBanner2.
        getBannerPage();

        List<BannerModel> bannerList = new ArrayList<>();
        BannerModel bannerModel = new BannerModel();
        bannerModel.setType(MultipleTypesAdapter.TYPE_LOCAL);
        bannerList.add(bannerModel);
        initBanner2(bannerList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the recorder each time the screen leaves the foreground. doStop also clears
        // isStart and isPause, so the playback toggle starts fresh on return.
        doStop();
    }

    @Override
    protected void onDestroy() {
        // The recording is deleted only if it was neither saved nor ended through doPlay. The
        // delete is posted with a 200 ms delay and reads recordFilePath when it runs, after the
        // recorder has handed over the file that onStop ended.
        if (!isStopSave) {
            handler.sendEmptyMessageDelayed(CODE_DELETE, 200);
        }
        // The views are unbound below; a timer tick still queued must not reach them.
        handler.removeMessages(CODE_R);
        // Releases the player before the visualizer, which was attached to that player's audio
        // session.
        stopVoice();
        if (visualizer != null) {
            visualizer.release();
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        // A first-run flag in shared preferences. The instructions open by themselves only once;
        // after that they open only from tv_disclaimer.
        if (!SharedPreUtils.getInstanse().getKeyValue_b(mContext, "typerecordterms")) {
            SharedPreUtils.getInstanse().putKeyValue(mContext, "typerecordterms", true);
            showRecordInstrntion();
        }
        linear_start_play.setVisibility(View.VISIBLE);
        linear_item_play.setVisibility(View.GONE);

        initAudioView();
        initRecord();
        // Starts on the idle record panel, with the "click to record" prompt and the red button.
        initRecordViewPlay(false, false);
    }

    @OnClick({R.id.tv_again_record, R.id.tv_disclaimer, R.id.imgbtn_carma, R.id.tv_bar_back, R.id.btn_enter_recording, R.id.btn_save_record, R.id.imgbtn_play_pause})
    public void onClick(View view) {
        // Clicks for which isFastDoubleClick returns false are dropped before any branch runs.
        if (!BtnUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_enter_recording:
                // The same button starts and ends a recording: after the permission check,
                // inintStartPlayView calls doPlay, which toggles the recorder.
                audioPermission();
                break;
            case R.id.imgbtn_play_pause:
                initMedioPlay(false);
                break;
            case R.id.btn_save_record:
                // Set before the handoff so that onDestroy keeps the file while the next screen is
                // using it.
                isStopSave = true;
                startSaveDate();
                break;
            case R.id.imgbtn_carma:
                selectImage();
                break;
            case R.id.tv_again_record:
                stopVoice();
                isReStart = false;
                Log.e("audio_view", "isReStart true 删除文件");
                // The delete runs at once on a background thread, reading recordFilePath as it
                // runs. After 300 ms, CODE_RESTART sets up the recorder again and brings back the
                // idle record panel.
                handler.sendEmptyMessage(CODE_DELETE);
                handler.sendEmptyMessageDelayed(CODE_RESTART, 300);
                break;
            case R.id.tv_bar_back:
                finish();
                break;
            case R.id.tv_disclaimer:
                showRecordInstrntion();
                break;
        }
    }

    private void selectImage() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int resul1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both read and write storage must already be granted to open the picker directly.
        // Otherwise both are requested under PERMISSION_REQUEST_CODE.
        if (result == PackageManager.PERMISSION_GRANTED && resul1 == PackageManager.PERMISSION_GRANTED) {
            startActivity();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private void startActivity() {
        // Takes no arguments, so it sits beside the framework startActivity(Intent) overloads
        // rather than replacing them.
        Intent intent = new Intent(this, SelectImageActivity.class);

        intent.putParcelableArrayListExtra("selected_images", mSelectImages);

        startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result, the read permission, is checked before the picker opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity();
            } else {
                // Asked again only while a rationale is due; a denial for good would come back at
                // once, without end.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
                Toast.makeText(this, "需要您的存储权限!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_AUDIO) {
            // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE, the two entries of the request arrays
            // here and in audioPermission, must be granted.
            if (grantResults.length > 0 && PermissionsUtils.getInstance().verifyPermissions(grantResults)) {
                // Reads index 1 of both arrays, which relies on the two-entry request made by
                // audioPermission.
                LogUtils.e("onRequestPermissionsResult=" + grantResults[0] + "," + grantResults[1] + "," + permissions[0] + "," + permissions[1]);
                inintStartPlayView();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_AUDIO);
                }
                Toast.makeText(this, "需要您的录音权限!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave both the selection and
        // the model unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_IMAGE_REQUEST) {
                if (data != null) {
                    List<BannerModel> mylist = new ArrayList<>();
                    ArrayList<Image> selectImages = data.getParcelableArrayListExtra("EXTRA_RESULT");
                    mSelectImages.clear();
                    // The picker's result replaces the whole previous selection rather than adding
                    // to it.
                    mSelectImages.addAll(selectImages);
                    for (int i = 0; i < selectImages.size(); i++) {
                        Image image = mSelectImages.get(i);
                        Log.i("main_activity", "Name:" + image.getName() + ",FolderName:"
                                + image.getFolderName() + ",Path:" + image.getPath() + ",ThumbPath:" + image.getThumbPath()
                                + ",Date:" + image.getDate());
                        // Each picked image becomes a BannerModel: the full path goes into
                        // resourcesUrl and the thumbnail path into targetUrl. The list then
                        // replaces model's picture list; the banner itself is left unchanged.
                        BannerModel bannerModel = new BannerModel();
                        bannerModel.setFolderName(image.getFolderName());
                        bannerModel.setResourcesUrl(image.getPath());
                        bannerModel.setTargetUrl(image.getThumbPath());
                        bannerModel.setName(image.getName());
                        bannerModel.setDate(image.getDate());
                        mylist.add(bannerModel);
                    }
                    model.setPicList(mylist);
                }
            } else if (requestCode == 100) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    public void initBanner2(List<BannerModel> list) {
        // A new adapter is set on every call, so the given list replaces whatever pages were shown
        // before. Paging is manual, since auto-loop is turned off below.
        banner.setAdapter(new MultipleTypesAdapter(this, list))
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

    public void startSaveDate() {
        // The same oid fills both oid and relativeId.
        model.setOid(oid);
        model.setRelativeId(oid);
        model.setTargetName(name);
        model.setRecordName(recordFileName);

        model.setRecordLocalPath(recordFilePath);
        // The duration is read from the MP3 file itself. The stamp and createdAt both come from
        // startRecordTime, which is set when recording begins.
        model.setRecordTime(Mp3Utils.getDuration(recordFilePath));
        model.setRecordStampTime(startRecordTime);
        model.setCreatedAt(DateUtils.getLongTime2String(startRecordTime));
        // If the file size cannot be read, the error is printed and the save goes ahead without a
        // size.
        try {
            model.setRecordSize(FileUtils.getInstance().getFileSizes(new File(recordFilePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivityForResult(new Intent(this, AddInformationActivity.class).putExtra("model", model), 100);
    }

    public void showRecordInstrntion() {
        // Shows the recording instructions in a dialog fragment; the title, body, button text and
        // button background are passed as arguments.
        RecordInstructionFragment instructionFragment = new RecordInstructionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tv_title", "录音须知");
        bundle.putString("tv_content", getResources().getString(R.string.text_die_statment));
        bundle.putString("btn_text", "确认");
        bundle.putInt("resid", R.drawable.shape_radius_red_f25b);
        instructionFragment.setArguments(bundle);
        instructionFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    private void audioPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result_w = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Recording needs both the microphone and write storage, since the MP3 is written under
        // external storage.
        if (result == PackageManager.PERMISSION_GRANTED && result_w == PackageManager.PERMISSION_GRANTED) {
            inintStartPlayView();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_AUDIO);
        }
    }

    public void inintStartPlayView() {
        // Counters are reset only when no recording is running. A tap while recording skips the
        // reset and goes straight to doPlay, which ends the recording.
        if (!isStart) {
            isPause = false;
            isStart = false;
            len = 0;
            time_start = System.currentTimeMillis();
            time_record = 0;
            startRecordTime = System.currentTimeMillis();
            // The playback seekbar stays hidden while recording and comes back when playback
            // starts.
            seekbar.setVisibility(View.GONE);

        }
        doPlay();
    }

    private void initRecordViewPlay(boolean isPlay, boolean isitemShow) {
        // isitemShow swaps in the playback panel. Otherwise the record panel shows, and isPlay
        // picks between a running clock that starts at "00:00:00" with the blue button and the
        // idle prompt with the red button.
        if (isitemShow) {
            linear_start_play.setVisibility(View.GONE);
            linear_item_play.setVisibility(View.VISIBLE);
        } else {
            linear_start_play.setVisibility(View.VISIBLE);
            linear_item_play.setVisibility(View.GONE);
            if (isPlay) {
                tv_show_time.setText(stringForTime(0));
                btn_enter_recording.setBackgroundResource(R.drawable.shape_radius_blue_1d78);
            } else {
                tv_show_time.setText("点击录音");
                btn_enter_recording.setBackgroundResource(R.drawable.shape_round_red_f25b);
            }
        }
    }


    /**
     * Sample rate in Hz, applied in initRecord.
     */
    private int rate = 44100;
    /**
     * Passed as-is to setEncodingConfig in initRecord.
     */
    private int audioFormat = 2;
    /**
     * These flags are shared by recording and playback. doStop, stopVoice and the player's
     * completion listener all clear them.
     */
    private boolean isStart = false;
    private boolean isPause = false;
    /**
     * While false, onDestroy deletes the current recording.
     */
    private boolean isStopSave = false;
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Count of raw audio bytes from the recorder since the last reset in inintStartPlayView.
     */
    long len = 0;
    private long startRecordTime;
    /**
     * time_start marks the latest start or resume. time_record is the elapsed time shown on the
     * clock.
     */
    long time_start = 0, time_record = 0;
    private RecordConfig.RecordFormat changeFormat = RecordConfig.RecordFormat.PCM;
    /**
     * Empty until the recorder first delivers a file through onResult.
     */
    private String recordFilePath = "";
    private String recordFileName;

    private void doStop() {
        LogUtils.e(TAG + ", 停止录音");
        recordManager.stop();
        isPause = false;
        isStart = false;
    }

    /**
     * While recording, this pauses and then stops the recorder. Because doStop clears isPause, the
     * next tap starts a new recording rather than resuming. The playback panel then replaces the
     * record panel.
     */
    private void doPlay() {
        if (isStart) {
            LogUtils.e(TAG + ", 暂停录音");
            recordManager.pause();
            isPause = true;
            isStart = false;
            isStopSave = true;
            doStop();
            initRecordViewPlay(false, true);
        } else {
            if (isPause) {
                LogUtils.e(TAG + ", 恢复录音");
                recordManager.resume();
            } else {
                // A new recording is not yet marked as kept, so leaving the screen before it is
                // ended or saved deletes it.
                isStopSave = false;
                recordManager.start();
                LogUtils.e(TAG + ",开始录音");
                initRecordViewPlay(true, false);
            }
            isStart = true;
            time_start = System.currentTimeMillis();
            // Starts the 100 ms clock ticks. They continue only while isStart stays true.
            handler.sendEmptyMessage(CODE_R);
        }
    }

    private void initRecord() {
        // Sets up the recorder with the application instance, then format, sample rate and
        // encoding. These calls run again on each CODE_RESTART.
        recordManager.init(PSApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(rate));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(audioFormat));
        // Builds the output folder under the external storage root, for example
        // "/storage/emulated/0/Record/com.pelvarix.spreadsound/audio/".
        String recordDir = String.format(Locale.getDefault(), "%s/Record/com.pelvarix.spreadsound/audio/",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        LogUtils.w("recordDir=" + recordDir);
        recordManager.changeRecordDir(recordDir);
        initRecordEvent();
    }

    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i(TAG, "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
                        Log.e("audioview onStateChange", "暂停中");
                        break;
                    case IDLE:
                        Log.e("audioview onStateChange", "空闲中");
                        break;
                    case RECORDING:
                        Log.e("audioview onStateChange", "录音中");
                        break;
                    case STOP:
                        // Adds the time since the last start to the total. The next CODE_R tick,
                        // if one runs, overwrites time_record with the time since time_start.
                        time_record += System.currentTimeMillis() - time_start;
                        time_start = System.currentTimeMillis();
                        Log.e("audioview onStateChange", "停止");
                        break;
                    case FINISH:
                        Log.e("audioview onStateChange", "录音结束");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.i(TAG, "onError %s", error);
            }
        });

        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The recorder hands over the finished file here. Its path and name feed playback,
                // saving and the CODE_DELETE branch.
                recordFilePath = result.getAbsolutePath();
                recordFileName = result.getName();
                Log.e("audio_view", result.getName() + "," + (result.getAbsolutePath()));
                Log.e("audio_view", "isReStart=" + isReStart);
                if (isReStart) {
                    isReStart = false;
                    Log.e("audio_view", "isReStart true 删除文件");
                    handler.sendEmptyMessageDelayed(CODE_DELETE, 200);
                    handler.sendEmptyMessageDelayed(CODE_RESTART, 300);
                }
            }
        });

        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                Log.e("onFftData", data.toString());
                // During recording, the waveform view draws the recorder's own FFT bytes.
                audioView.setWaveData(data);
            }
        });
        recordManager.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                // This is the running total of raw bytes delivered since the last reset in
                // inintStartPlayView.
                len += data.length;
                Log.e("audio_view", "data.length=" + len + " ,===" + sizeFormatNum2String(len) + "  ,总时长===" + stringForTime(time_record));
            }
        });
    }

    public String sizeFormatNum2String(long size) {
        String fileSizeStr = "";
        // Sizes above 1048576 bytes are shown in M, and smaller ones in KB. For example, 2097152
        // gives "2.00M", 512000 gives "500.00KB", and exactly 1048576 gives "1024.00KB".
        // String.format uses the default locale, so the decimal mark can be a comma.
        if (size > (1024 * 1024)) {
            fileSizeStr = String.format("%.2f", (size / pers)) + "M";
        } else {
            fileSizeStr = String.format("%.2f", (size / (double) 1024)) + "KB";
        }
        return fileSizeStr;
    }

    // Formats as minutes:seconds:hundredths of a second
    public String stringForTime(long timeMs) {
        // For example, 83456 ms gives 83 seconds in total, then 23 seconds, 1 minute and 45
        // hundredths, which formats as "01:23:45". Minutes wrap at 60, so 3600000 ms shows
        // "00:00:00".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hundredths = (timeMs % 1000) / 10;
        Log.i(TAG, "timeMs=" + timeMs);
        return new Formatter().format("%02d:%02d:%02d", minutes, seconds, hundredths).toString();
    }

    /**
     * Style names passed to AudioView.ShowStyle.getStyle. Their order sets the index that
     * initAudioView picks.
     */
    private static final String[] STYLE_DATA = {"STYLE_ALL",
            "STYLE_NOTHING",
            "STYLE_WAVE",
            "STYLE_HOLLOW_LUMP"
    };

    private void initAudioView() {
        // Index 3 selects "STYLE_HOLLOW_LUMP" for both halves. Each call changes one half and
        // keeps the other half's current style.
        int position = 3;
        AudioView.ShowStyle upStyle = AudioView.ShowStyle.getStyle(STYLE_DATA[position]);
        audioView.setStyle(upStyle, audioView.getDownStyle());

        AudioView.ShowStyle downStyle = AudioView.ShowStyle.getStyle(STYLE_DATA[position]);
        audioView.setStyle(audioView.getUpStyle(), downStyle);
    }



    /**
     * The playback player. startFile and stopVoice set it to a new instance or null; the other
     * methods only use it.
     */
    private MediaPlayer mP;
    private Visualizer visualizer;

    public void initMedioPlay(boolean isReset) {
        // With isStart set, a player exists, and the tap switches between pause and resume.
        // Otherwise a new player is built for recordFilePath. The icon shows icon_play_record
        // while playing and icon_pause_play while paused.
        if (isStart) {
            if (isPause) {
                isPause = false;
                imgbtn_play_pause.setImageResource(R.mipmap.icon_play_record);
                resumeMedioPlay();
            } else {
                isPause = true;
                imgbtn_play_pause.setImageResource(R.mipmap.icon_pause_play);
                pauseMedioPlay();
            }
        } else {
            seekbar.setVisibility(View.VISIBLE);
            isStart = true;
            imgbtn_play_pause.setImageResource(R.mipmap.icon_play_record);
            startFile(recordFilePath, isReset);

        }
    }

    public void pauseMedioPlay() {
        if (mP == null) return;
        boolean isplay = false;
        // If isPlaying throws, the player is swapped for a fresh, unprepared one. isplay then
        // stays false, so nothing is paused.
        try {
            isplay = mP.isPlaying();
        } catch (IllegalStateException e) {
            mP.release();
            mP = null;
            mP = new MediaPlayer();
        }
        if (isplay) {
            mP.pause();
        }
    }

    public void resumeMedioPlay() {
        if (mP == null) return;

        boolean isplay = false;
        try {
            isplay = mP.isPlaying();
        } catch (IllegalStateException e) {
            mP.release();
            mP = null;
            mP = new MediaPlayer();
        }
        if (!isplay) {
            // Seeks to the seekbar's position in milliseconds first, so a drag made while paused
            // takes effect. CODE_RUN then restarts the progress ticks.
            mP.seekTo(seekbar.getProgress());
            mP.start();
            handler.sendEmptyMessage(CODE_RUN);
        }
    }

    /**
     * A new MediaPlayer is created on every call, after the one that leaving the screen left
     * behind is released. A file that cannot be opened ends the playback at once; a failed
     * prepare is only printed.
     */
    public void startFile(String path, boolean isReset) {
        Log.e("path___", "paht=" + path);
        if (mP != null) {
            mP.release();
        }
        mP = new MediaPlayer();
        try {
            if (isReset) {
                // Only the CODE_START path asks for a reset. The player has just been created, so
                // it is still idle.
                mP.reset();
            }
            mP.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mP.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            stopVoice();
            handler.sendEmptyMessage(CODE_END);
            return;
        }

        // The visualizer is attached to the new player's audio session before prepare.
        initVisualizer(mP);

        mP.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                LogUtils.w("onSeekComplete getCurrentPosition=" + mP.getCurrentPosition());
                if (mP != null) {
                    if (isStart) {
                        // Restarts after a seek only while playback is on and not paused, and only
                        // when the last seekbar change came from code, not from a drag by the
                        // user.
                        if (!isPause && !isSeek) {
                            try {
                                mP.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        mP.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtils.w(mP.getCurrentPosition() + ",--xxx i=" + i + ",i1=" + i1);
            }
        });
        mP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Clears the playback flags and sends the seekbar back to 0. CODE_END resets the
                // label and icon, and stopVoice releases the player, so the next tap creates a new
                // one.
                isStart = false;
                isPause = false;
                LogUtils.w("播放结束");
                seekbar.setProgress(0);
                handler.sendEmptyMessage(CODE_END);
                stopVoice();
            }
        });
        mP.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                tv_record_time.setText(DateUtils.stringForTime(mP.getDuration()));
                LogUtils.w("getDuration=" + mP.getDuration() + ",getCurrentPosition=" + mP.getCurrentPosition());
                int position = seekbar.getProgress();
                // Converts progress from the old range to milliseconds. For example, progress 50
                // out of 100 with a duration of 8000 ms gives 4000. The product is done in long so
                // a large progress times a long duration cannot overflow int.
                position = (int) ((long) position * mP.getDuration() / seekbar.getMax());
                LogUtils.w("getDuration ss=" + position);
                mP.seekTo(position);
                // From here on, seekbar units are milliseconds of playback. The seekTo calls in
                // onProgressChanged and resumeMedioPlay rely on this.
                seekbar.setMax(mP.getDuration());
                seekbar.setProgress(mP.getCurrentPosition());
                mP.start();
                handler.sendEmptyMessage(CODE_RUN);
            }
        });
        mP.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            }
        });
        mP.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning false means the player calls the completion listener after an error,
                // which resets the playback state.
                return false;
            }
        });
        try {
            // prepare() blocks the calling thread, here the main thread, until the file is ready.
            mP.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopVoice() {
        if (mP == null) return;
        boolean isplay = false;
        try {
            // The same recovery as pauseMedioPlay: a player that throws is swapped for a fresh
            // one, which is released just below.
            isplay = mP.isPlaying();
        } catch (IllegalStateException e) {
            mP.release();
            mP = null;
            mP = new MediaPlayer();
        }
        if (isplay) {
            mP.stop();
        }
        mP.release();
        isStart = false;
        isPause = false;
        isSeek = false;
        // Clearing the field makes the pause, resume and CODE_RUN paths return early until
        // startFile runs again.
        mP = null;
    }

    private final Visualizer.OnDataCaptureListener dataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, final byte[] bytes, int i) {

        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, final byte[] bytes, int i) {
            // The capture bytes are posted to the view, so setWaveData runs on the UI thread.
            // Waveform captures are ignored; only FFT data is drawn.
            audioView.post(new Runnable() {
                @Override
                public void run() {
                    audioView.setWaveData(bytes);
                }
            });
        }
    };

    private void initVisualizer(MediaPlayer mediaPlayer) {
        try {
            final int audioSessionId = mediaPlayer.getAudioSessionId();

            if (visualizer != null) {
                visualizer.release();
            }

            visualizer = new Visualizer(audioSessionId);

            // Takes the largest capture size allowed. The capture rate, given in millihertz, is
            // three quarters of the maximum; for example, a maximum of 20000 becomes 15000.
            int maxSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() * 3 / 4;
            visualizer.setCaptureSize(maxSize);

            visualizer.setDataCaptureListener(dataCaptureListener, captureRate, true, true);
            visualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);

            visualizer.setEnabled(true);
        } catch (Exception e) {
            LogUtils.e(TAG, "请检查录音权限");
        }
    }

    /**
     * Built with the no-argument constructor during activity construction, so messages run on the
     * main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_R) {
                // The shown time counts from time_start, which doPlay resets on every start
                // or resume.
                time_record = (System.currentTimeMillis() - time_start);
                tv_show_time.setText(stringForTime(time_record));
                if (isStart) {
                    handler.sendEmptyMessageDelayed(CODE_R, 100);
                }
            } else if (msg.what == CODE_RESTART) {
                initRecord();
                initRecordViewPlay(false, false);
            } else if (msg.what == CODE_DELETE) {
                // The delete runs on its own thread and reads recordFilePath when it runs, not
                // when the message was sent.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.getInstance().delFile(recordFilePath);
                    }
                }).start();
            } else if (msg.what == CODE_RUN) {
                // Ticks stop once the player is gone, stopped or paused. resumeMedioPlay and
                // onPrepared start them again.
                if (mP == null) return;
                if (isStart) {
                    if (!isPause) {
                        seekbar.setProgress(mP.getCurrentPosition());
                        tv_file_size.setText(DateUtils.stringForTime(mP.getCurrentPosition()));
                        handler.sendEmptyMessageDelayed(CODE_RUN, 200);
                    }
                }
            } else if (msg.what == CODE_END) {
                tv_file_size.setText("00:00");
                imgbtn_play_pause.setImageResource(R.mipmap.icon_pause_play);
            } else if (msg.what == CODE_START) {
                // Begins playback with isReset set to true.
                initMedioPlay(true);
            }
        }
    };
    /**
     * A double holding 1048576, so the M branch of sizeFormatNum2String divides as floating point.
     */
    public double pers = 1024 * 1024;
    /**
     * Holds whether the most recent seekbar change came from the user.
     */
    private boolean isSeek = false;


    private void getBannerPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("location", "record");
        Call<BaseModel<BannerRecordListModel>> call = apiInterface.getBannerPage(ApiHelper.getmIstance().getHeader(""), "record");
        call.enqueue(new Callback<BaseModel<BannerRecordListModel>>() {
            @Override
            public void onResponse(Call<BaseModel<BannerRecordListModel>> call, Response<BaseModel<BannerRecordListModel>> response) {
                LogUtils.w("onResponse =" + ((response != null && response.body() != null) ? String.valueOf(response.body().getData()) : "null"));
                if (response != null && response.body() != null) {
                    LogUtils.w("onResponse =" + String.valueOf(response.body().getData()));
                    BaseModel<BannerRecordListModel> body = response.body();
                    // Server banners replace the local placeholder only when success is set, the
                    // code is 200 and data is present. Otherwise the placeholder stays.
                    if (body.isSuccess() && body.getCode() == 200 && body.getData() != null) {
                        initBanner2(body.getData().getBannerList());
                    } else if (!body.isSuccess()) {
                        body.getCode();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BannerRecordListModel>> call, Throwable t) {
                LogUtils.w("onFailure =" + t.getMessage());
                // Network failures are logged and then passed to ApiHelper to show to the user.
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }
}
