/*
 * Collects the extra details for one recorded audio item and saves it either as public listening
 * or as a private delivery to one person. initView takes the RecordItemModel passed in the
 * starting intent, keeps it as oldModel, and fills the views from a working copy in model. The two
 * mutually exclusive checkboxes pick the mode, and saveDate sends the edited model down one path.
 * A new record, or any public save, first uploads the audio file through the Qiniu SDK and then
 * registers it with the server in updateLoad. A private edit (non-empty tip) goes straight to
 * updateDateRecord, and the phone field drives checkMobile, which sets flagIdCard to decide
 * whether an ID card number is shown and required.
 */
package com.pelvarix.spreadsound.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.BtnUtils;
import com.callenor.util.DateUtils;
import com.callenor.util.FileUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.SerializationUtils;
import com.callenor.util.SharedPreUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.event.KinShipEvent;
import com.pelvarix.spreadsound.event.RecordListEvent;
import com.pelvarix.spreadsound.fragment.LoadingFragment;
import com.pelvarix.spreadsound.fragment.WhellViewFragment;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.listener.OnBaseListener;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.RecordItemModel;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddInformationActivity extends BaseBarActivity {

    @BindView(R.id.ed_phone)
    EditText ed_phone;//电话号码
    @BindView(R.id.ed_id_card)
    EditText ed_id_card;//身份证
    @BindView(R.id.linear_id_card)
    LinearLayout linear_id_card;//身份证
    @BindView(R.id.ed_title_name)
    EditText ed_title_name;//标题名称

    @BindView(R.id.tv_save_record_time)
    TextView tv_save_record_time;//保存上传时间
    @BindView(R.id.tv_save_record_time_length)
    TextView tv_save_record_time_length;//保存上传时长
    @BindView(R.id.tv_open_time)
    TextView tv_open_time;//开放时间


    @BindView(R.id.checkbox_pri)
    CheckBox checkbox_pri;//私密定制
    @BindView(R.id.checkbox_pub)
    CheckBox checkbox_pub;//公众试听
    @BindView(R.id.view_item_pub_show)
    View view_item_pub_show;//选中私密模式，展示公众模式水印
    @BindView(R.id.relative_item_pub)
    RelativeLayout relative_item_pub;//整体公众模式视图

    @BindView(R.id.linear_item_pri)
    LinearLayout linear_item_pri;//私有模式
    @BindView(R.id.linear_item_pub)
    LinearLayout linear_item_pub;//公众模式

    @BindView(R.id.tv_save_record_time_pub)
    TextView tv_save_record_time_pub;//公众试听，保存上传时间
    @BindView(R.id.tv_save_record_time_length_pub)
    TextView tv_save_record_time_length_pub;//公众试听，保存上传时长
    @BindView(R.id.tv_open_time_pub)
    TextView tv_open_time_pub;//公众试听，开放时间

    /**
     * Request code for ChoseTimeActivity. Both the private and the public time pickers use it, so
     * onActivityResult routes the answer by the returned "type" extra rather than by request code.
     */
    private static final int REQUEST = 0x11;

    /**
     * Last number and name read from the contact picker. These are fields, so a pick whose query
     * yields no rows leaves the previous values in place, and that old number is written back into
     * ed_phone.
     */
    String phoneNum = null;
    String contactName = null;
    /**
     * Request code for the READ_CONTACTS runtime permission, matched in
     * onRequestPermissionsResult.
     */
    private final static int READ_REQUEST_CONTACTS = 0x1;

    /**
     * Working object that validation and the save paths write into. It is also the object sent to
     * the server and returned to the caller.
     */
    private RecordItemModel model;
    /**
     * The model exactly as received from the intent. updateDateRecord compares its target name
     * with model's to choose which events to post, and it is passed with model to
     * updateRecordModelLists.
     */
    private RecordItemModel oldModel;

    private ApiInterface apiInterface;
    private WhellViewFragment fragment;
    /**
     * Set only by the WhellViewFragment listener in showWhellView.
     */
    private String listenerTime;
    /**
     * Extra "tip" from the intent. Empty means a new record: the button reads "保存" (save), and a
     * mode must be chosen. Non-empty means an existing record: the button reads "更新" (update), and
     * a private save calls updateDateRecord instead of uploading.
     */
    private String tip = "";

    /**
     * Chosen open dates for the public and private modes, both seeded from model.getOpenDate()
     * when present. savePriData refuses to save while openTime_pri is empty.
     */
    private String openTime_pub;
    private String openTime_pri;
    private LoadingFragment loadingFragment;


    /**
     * Creates a new LoadingFragment on every call and keeps it in loadingFragment so
     * dissmissLoading can close it. The caption travels in the arguments bundle under "title".
     */
    private void showLoading(String content) {

        loadingFragment = new LoadingFragment();
        loadingFragment.show(getSupportFragmentManager(), "loadingDialogFragment");
        Bundle bundle = new Bundle();
        bundle.putString("title", content);
        loadingFragment.setArguments(bundle);
    }

    /**
     * Closes the dialog opened by the last showLoading call. sendFile opens it, and the callbacks
     * of updateLoad or updateDateRecord close it.
     */
    private void dissmissLoading() {
        if (loadingFragment != null || loadingFragment.isVisible()) {
            loadingFragment.dismiss();
        }
    }

    @Override
    public void initImmersionBar() {
        //标题栏颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_F25B)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_information;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Reads the intent extras, builds the API service, resets both checkboxes, fills the date,
     * length and size labels for both modes, and wires the checkbox and phone listeners.
     */
    @Override
    public void initView(Bundle bundle) {

        // The starting intent must carry a RecordItemModel under "model". The toString call in the
        // log line below dereferences it, so a missing extra fails here.
        oldModel = (RecordItemModel) getIntent().getSerializableExtra("model");
        // Edits go to this copy while oldModel is kept for comparison after an update.
        model = SerializationUtils.sCopy(oldModel);
        tip = getIntent().getStringExtra("tip");
        LogUtils.w(" cc oldModel="+oldModel.toString());

        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);

        tv_save.setVisibility(View.VISIBLE);
        view_item_pub_show.setVisibility(View.GONE);
        checkbox_pri.setChecked(false);
        checkbox_pub.setChecked(false);
        relative_item_pub.setVisibility(View.VISIBLE);
        linear_item_pub.setVisibility(View.VISIBLE);
        checkbox_pri.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(tip)) {
            tv_save.setText("保存");
            checkbox_pri.setChecked(false);
            checkbox_pub.setChecked(false);
        } else {
            tv_save.setText("更新");
        }

        // The back label reads "对<name>说" ("say to <name>") using the model's target name, for
        // example "对Alice说".
        tv_bar_back.setText("对" + model.getTargetName() + "说");
        tv_bar_title.setText("补充信息");

        ed_title_name.setText(model.getTargetName());


        // Selecting public unchecks private first, which fires the private listener's unchecked
        // branch. Then only the public panel shows, and the ID card row and the watermark view are
        // hidden. Unchecking public shows the private panel again, and shows the ID card row only
        // if the last checkMobile result required it.
        checkbox_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_pri.setChecked(false);

                    linear_item_pub.setVisibility(View.VISIBLE);
                    linear_item_pri.setVisibility(View.GONE);

                    linear_id_card.setVisibility(View.GONE);

                    view_item_pub_show.setVisibility(View.GONE);

                } else {
                    linear_item_pri.setVisibility(View.VISIBLE);

                    if (flagIdCard) {
                        linear_id_card.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Selecting private unchecks public, hides the public panel, shows the private panel and
        // the public-mode watermark, and shows the ID card row when flagIdCard is set. Unchecking
        // private shows the public panel again and hides the watermark.
        checkbox_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_pub.setChecked(false);

                    linear_item_pub.setVisibility(View.GONE);
                    linear_item_pri.setVisibility(View.VISIBLE);

                    view_item_pub_show.setVisibility(View.VISIBLE);
                    if (flagIdCard) {
                        linear_id_card.setVisibility(View.VISIBLE);
                    }
                } else {

                    linear_item_pub.setVisibility(View.VISIBLE);
                    view_item_pub_show.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 公众试听
         */
        tv_open_time_pub.setText("点击选择");
        tv_open_time_pub.setTextColor(getResources().getColor(R.color.red_F25B));
        // The same record date, duration and file size are shown in both panels. For example, a 65
        // second, 1 MB recording shows its date as yyyy年MM月dd日 and a duration/size pair built by
        // DateUtils.stringForTime and FormetFileSize.
        tv_save_record_time_pub.setText(DateUtils.getTimeString(new Date(model.getRecordStampTime()), "yyyy年MM月dd日"));
        tv_save_record_time_length_pub.setText(DateUtils.stringForTime(model.getRecordTime()) + "/" + FileUtils.getInstance().FormetFileSize(model.getRecordSize()));

        /**
         * 私密定制
         */
        tv_open_time.setText("点击选择");
        tv_open_time.setTextColor(getResources().getColor(R.color.red_F25B));
        tv_save_record_time.setText(DateUtils.getTimeString(new Date(model.getRecordStampTime()), "yyyy年MM月dd日"));
        tv_save_record_time_length.setText(DateUtils.stringForTime(model.getRecordTime()) + "/" + FileUtils.getInstance().FormetFileSize(model.getRecordSize()));
        // This prefill runs before the TextWatcher below is attached, so an existing phone number
        // does not trigger checkMobile when the screen opens.
        if (!TextUtils.isEmpty(model.getTargetPhone())) {
            ed_phone.setText(model.getTargetPhone());//电话号码
        }
        // An existing open date fills both the public and the private pickers, so an edit can be
        // saved without choosing a time again.
        if (!TextUtils.isEmpty(model.getOpenDate())) {
            //开放时间
            openTime_pub = model.getOpenDate();
            openTime_pri = model.getOpenDate();
            tv_open_time_pub.setText(model.getOpenDate());
            tv_open_time.setText(model.getOpenDate());
        }

        // Each edit that leaves a non-empty string accepted by DateUtils.isPhoneNumber starts a
        // checkMobile request. Partial input returns early, and so does input that fails the
        // check, so flagIdCard keeps its previous value.
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String phone = ed_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone))
                    return;
                if (!DateUtils.isPhoneNumber(phone))
                    return;

                checkMobile(phone);
            }
        });

        // The ID card row starts hidden and is shown only by checkMobile or by the checkbox
        // listeners when flagIdCard is true.
        linear_id_card.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_bar_back, R.id.tv_save, R.id.tv_open_time, R.id.tv_open_time_pub, R.id.tv_phone_number})
    public void onClick(View view) {

        // The click is handled only when BtnUtils.isFastDoubleClick() returns true. Otherwise it
        // is dropped before the switch.
        if (!BtnUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_bar_back:
                finish();
                break;
            case R.id.tv_save:
                saveDate();
                break;
            case R.id.tv_open_time:
                // The "type" extra (pri or pub) is read back in onActivityResult to decide which
                // open time the returned "time" fills.
                startActivityForResult(new Intent(this, ChoseTimeActivity.class).putExtra("type", "pri"), REQUEST);
                break;
            case R.id.tv_open_time_pub:
                startActivityForResult(new Intent(this, ChoseTimeActivity.class).putExtra("type", "pub"), REQUEST);
                break;
            case R.id.tv_phone_number:

                contactsPermission();

                break;
        }
    }

    /**
     * Shows a WhellViewFragment and, when its listener reports code 0, stores the result's string
     * form in listenerTime.
     */
    private void showWhellView() {

        fragment = new WhellViewFragment();
        fragment.show(getSupportFragmentManager(), "dialogFragment");
        fragment.setListener(new OnBaseListener() {
            @Override
            public void onBase(int code, Object result) {
                if (code == 0) {
                    LogUtils.w("WhellViewFragment result=" + result.toString());
                    listenerTime = result.toString();
                }
            }
        });
    }

    /**
     * Below API 23 the permission is granted at install, so the picker opens directly. From API 23
     * it opens only when READ_CONTACTS is already granted; otherwise the request's result arrives
     * in onRequestPermissionsResult.
     */
    private void contactsPermission() {

        if (Build.VERSION.SDK_INT >= 23) {

            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, READ_REQUEST_CONTACTS);
            } else {
                intentToContact();
            }
        } else {
            intentToContact();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the contacts request is handled here, and a grant opens the picker at once. A
        // denial shows "授权被禁止" (authorization denied).
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//判断是否选择允许权限访问
                //允许
                intentToContact();

            } else {
                //拒绝
                Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the system picker limited to phone-number entries. The choice comes back to
     * onActivityResult under request code 0x30.
     */
    private void intentToContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 0x30);//异步 用户选择联系人之后回调onActivityResult()
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Queries the picked URI for display name and DATA1 (the number). The loop keeps the last
        // row's values, and the cursor is closed afterwards.
        if (requestCode == 0x30) {

            //如果返回的数据 不为空
            if (data != null) {

                Uri cursor_phone = data.getData();

                //联系人姓名和号码
                final String[] phone_message = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.Data.DATA1};
                ContentResolver resolver = getContentResolver();

                Cursor cursor = null;
                if (cursor_phone != null) {
                    cursor = resolver.query(cursor_phone, phone_message, null, null, null);
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                    }
                    cursor.close();
                }
                // Strips dashes and spaces from the number. For example, "138-0013 8000" becomes
                // "138 0013 8000" and then "13800138000". Writing it into ed_phone then fires the
                // TextWatcher and checkMobile.
                if (phoneNum != null) {
                    phoneNum = phoneNum.replaceAll("-", " ");
                    phoneNum = phoneNum.replaceAll(" ", "");
                }
                ed_phone.setText(phoneNum);//电话号码
            }
        } else if (requestCode == REQUEST && resultCode == RESULT_OK && data != null && data.hasExtra("type")) {

            String type = data.getStringExtra("type");
            // A "pub" answer sets the public open time and a "pri" answer the private one. Either
            // label turns black to mark it as chosen, replacing the red "点击选择" (tap to choose)
            // prompt.
            if (!TextUtils.isEmpty(type) && type.equals("pub")) {
                openTime_pub = data.getStringExtra("time");
                tv_open_time_pub.setText(openTime_pub);
                tv_open_time_pub.setTextColor(getResources().getColor(R.color.black));

            } else if (!TextUtils.isEmpty(type) && type.equals("pri")) {

                openTime_pri = data.getStringExtra("time");

                tv_open_time.setText(openTime_pri);
                tv_open_time.setTextColor(getResources().getColor(R.color.black));
            }

            LogUtils.e("openTime = " + data.getStringExtra("time"));
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * With tip empty, one mode must be checked or the user is told to choose. With tip set and
     * neither box checked, nothing is saved. The checkbox listeners keep at most one box checked
     * through the UI, so one save path runs.
     */
    public void saveDate() {


        if (TextUtils.isEmpty(tip) && !checkbox_pub.isChecked() && !checkbox_pri.isChecked()) {
            toast("请选择公众试听或者私密定制");
            return;
        }

        if (checkbox_pub.isChecked()) {
            savePubData();
        }


        if (checkbox_pri.isChecked())
            savePriData();
    }

    //公众试听
    private void savePubData() {


        // Public mode stores the fixed name "所有人" (everyone) and type 20. The open date is taken
        // from DateUtils.getNowTimeString() at save time, not from the public picker.
        model.setTargetName("所有人");
        openTime_pub = DateUtils.getNowTimeString();

        // Turns the local file name into the storage path. replaceFirst takes a regex, so it
        // removes the first character followed by "mp3", and underscores become slashes. For
        // example, "user_42_song.mp3" becomes "user_42_song" and then "user/42/song". sendFile
        // derives its upload key the same way, so recordUrl matches the stored object.
        String recordUrl = model.getRecordName().replaceFirst(".mp3", "").replace("_", "/");
        model.setRecordUrl(recordUrl);
        model.setType(20);
        model.setOpenDate(openTime_pub);

        // Both branches upload the file, so every public save goes through sendFile and then
        // updateLoad, whether or not tip is set.
        if (TextUtils.isEmpty(tip)) {
            sendFile(model.getRecordLocalPath(), model.getRecordName());
        } else {
            sendFile(model.getRecordLocalPath(), model.getRecordName());
        }


    }


    //私密定制
    private void savePriData() {

        String nickName = ed_title_name.getText().toString().trim();
        String phone = ed_phone.getText().toString().trim();
        String idCard = ed_id_card.getText().toString().trim();

        if (TextUtils.isEmpty(nickName)) {
            toast("请输入收听人昵称");
            return;
        }

        if (TextUtils.isEmpty(openTime_pri)) {
            toast("请选择开放时间");
            return;
        }

        if (TextUtils.isEmpty(phone) || !DateUtils.isPhoneNumber(phone)) {
            toast("请输入正确的手机号");
            return;
        }

        if (flagIdCard) {

            if (TextUtils.isEmpty(idCard)) {
                toast("请输入正确的身份证号");
                return;
            }
        }

        // Only after every check passes is model changed, with type 10 marking a private record.
        model.setTargetName(nickName);
        model.setTargetPhone(phone);
        model.setId_card(idCard);

        String recordUrl = model.getRecordName().replaceFirst(".mp3", "").replace("_", "/");
        model.setRecordUrl(recordUrl);
        model.setType(10);
        model.setOpenDate(openTime_pri);

        // A new record uploads the file first. An existing one is updated in place by oid without
        // uploading again.
        if (TextUtils.isEmpty(tip)) {

            sendFile(model.getRecordLocalPath(), model.getRecordName());
        } else {

            updateDateRecord();
        }


    }


    /**
     * 上传文件
     */
    private void sendFile(String data, String key) {

        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone0)
                .build();
        int retryCount = 3;
        UploadManager uploadManager = new UploadManager(config, retryCount);

        key = key.replaceFirst(".mp3", "").replace("_", "/");
        String token = SharedPreUtils.getInstanse().getKeyValue(mContext, "qiniuToken");


        Map<String, String> map = new HashMap<>();
        map.put("x-device-Id", SharedPreUtils.getInstanse().getKeyValue(mContext, "deviceId"));
        map.put("x-app-code", "phonograph-android");
        map.put("x-app-timestamp", System.currentTimeMillis() + "");
        LogUtils.w("sendFile-->key=" + key + ",data=" + data + ",map=" + map.toString());

        //上传到七牛
        showLoading("信息上送中...");
        uploadManager.put(data, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // The server record is created only after the file is stored, so
                        // updateLoad never registers a URL whose upload failed.
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");

                            //更新服务器消息
                            updateLoad();

                        } else {

                            dissmissLoading();

                            Log.i("qiniu", "Upload Fail");
                            Toast.makeText(mContext, "信息上传失败", Toast.LENGTH_SHORT).show();

                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {

                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return false;

                    }
                }));
    }

    /**
     * 添加一条记录
     */
    private void updateLoad() {


        Map<String, Object> map = new HashMap<>();
        SharedPreUtils.getInstanse().getKeyValue(mContext, "refreshToken");

        map.put("type", model.getType());
        map.put("openDate", model.getOpenDate());
        map.put("idCardNo", TextUtils.isEmpty(model.getId_card()) ? "" : model.getId_card());
        map.put("recordSize", model.getRecordSize());
        map.put("recordSources", new String[]{});
        map.put("recordTime", model.getRecordTime());
        map.put("recordUrl", model.getRecordUrl());
        map.put("relativeId", model.getRelativeId());
        map.put("targetName", model.getTargetName());
        map.put("targetPhone", TextUtils.isEmpty(model.getTargetPhone()) ? "" : model.getTargetPhone());

        LogUtils.w("parm=" + map.toString());
        apiInterface.updateLoad(ApiHelper.getmIstance().getHeader(""), ApiHelper.getmIstance().getRequestBody(map)).enqueue(new Callback<BaseModel<Integer>>() {
            @Override
            public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
                LogUtils.w("onResponse =" + ((response == null || response.body() == null) ? "null" : response.body().toString()));

                dissmissLoading();

                // On success the returned Integer becomes the model's oid, the model is added to
                // PSApplication's record list, and the activity finishes with RESULT_OK. A body
                // reporting failure shows its message. A null body only closes the dialog.
                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getCode() == 200) {
                    LogUtils.w("onResponse =" + response.body().toString());

                    model.setOid(response.body().getData());
                    PSApplication.getInstance().addRecordModelLists(model);
                    setResult(RESULT_OK);
                    finish();
                } else if (response != null && response.body() != null && !response.body().isSuccess()) {
                    Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A network or conversion failure closes the dialog, shows "信息上传失败" (upload failed)
            // and passes the throwable to ApiHelper for display.
            @Override
            public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
                LogUtils.w("onFailure");
                dissmissLoading();
                Toast.makeText(mContext, "信息上传失败", Toast.LENGTH_SHORT).show();
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }


    /**
     * 更新一条记录
     */
    private void updateDateRecord() {

        showLoading("信息更新中...");
        Map<String, Object> map = new HashMap<>();
        SharedPreUtils.getInstanse().getKeyValue(mContext, "refreshToken");
        map.put("type", model.getType());
        map.put("openDate", model.getOpenDate());
        map.put("idCardNo", TextUtils.isEmpty(model.getId_card()) ? "" : model.getId_card());
        map.put("oid", model.getOid());
        map.put("recordSize", model.getRecordSize());
        map.put("recordSources", new String[]{});
        map.put("recordTime", model.getRecordTime());
        map.put("recordUrl", model.getRecordUrl());
        map.put("relativeId", model.getRelativeId());
        map.put("targetName", model.getTargetName());
        map.put("targetPhone", TextUtils.isEmpty(model.getTargetPhone()) ? "" : model.getTargetPhone());

        LogUtils.w("parm=" + map.toString());
        apiInterface.updateRecord(ApiHelper.getmIstance().getHeader(""), ApiHelper.getmIstance().getRequestBody(map)).enqueue(new Callback<BaseModel<Object>>() {
            @Override
            public void onResponse(Call<BaseModel<Object>> call, Response<BaseModel<Object>> response) {
                LogUtils.w("onResponse =" + ((response == null || response.body() == null) ? "null" : response.body().toString()));

                dissmissLoading();

                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getCode() == 200) {
                    LogUtils.w("onResponse =" + response.body().toString());

                    // An unchanged target name posts RecordListEvent code 18 with both models and
                    // KinShipEvent code 1 with model. A changed name posts RecordListEvent code 17
                    // with oldModel and KinShipEvent code 17 with both models. In both cases
                    // PSApplication's list is then updated and model is returned to the caller
                    // under "model".
                    if (oldModel.getTargetName().equals(model.getTargetName())) {
                        EventBus.getDefault().post(new RecordListEvent(18, model, oldModel));
                        EventBus.getDefault().post(new KinShipEvent(1, model));
                    } else {
                        EventBus.getDefault().post(new RecordListEvent(17, oldModel));
                        EventBus.getDefault().post(new KinShipEvent(17, model, oldModel));
                    }

                    PSApplication.getInstance().updateRecordModelLists(oldModel, model);

                    setResult(RESULT_OK, new Intent().putExtra("model", model));
                    finish();
                } else if (response != null && response.body() != null && !response.body().isSuccess()) {
                    Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Object>> call, Throwable t) {
                LogUtils.w("onFailure");
                dissmissLoading();
                Toast.makeText(mContext, "信息更新失败", Toast.LENGTH_SHORT).show();
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }

    //手机号验证
    private void checkMobile(final String phone) {

        apiInterface.checkMobile(ApiHelper.getmIstance().getHeader(""), phone).enqueue(new Callback<BaseModel<Object>>() {
            @Override
            public void onResponse(Call<BaseModel<Object>> call, Response<BaseModel<Object>> response) {

                LogUtils.w("onResponse =" + ((response == null || response.body() == null) ? "null" : response.body().toString()));
                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getCode() == 200) {
                    LogUtils.w("onResponse =" + response.body().toString());

                    if ((boolean) response.body().getData()) {

                        flagIdCard = true;
                        ed_id_card.setHint(getResources().getString(R.string.text_input_id_card_y));
                        linear_id_card.setVisibility(View.VISIBLE);
                    } else {

                        flagIdCard = false;
                        linear_id_card.setVisibility(View.GONE);
                    }
                } else {

                    flagIdCard = false;
                    linear_id_card.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Object>> call, Throwable t) {
                LogUtils.w("onFailure");

                flagIdCard = false;
                linear_id_card.setVisibility(View.GONE);
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }

    /**
     * True when the last checkMobile answer required an ID card. The checkbox listeners read it
     * for visibility, and savePriData reads it for validation. It starts false, so no ID card is
     * asked for until a check says so.
     */
    private boolean flagIdCard = false;
}
