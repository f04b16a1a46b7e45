package com.pelvarix.spreadsound.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.PermissionsUtils;
import com.callenor.util.SharedPreUtils;
import com.pelvarix.spreadsound.R;

/**
 * Voice permission page: the user picks how the app may use the microphone, and 授权 stores the
 * choice and asks for RECORD_AUDIO. The choice is kept in the preferences as the index of the
 * checked button.
 */
public class VoiceInstructionsActivity extends BaseBarActivity {

    @BindView(R.id.radio_grop_voice)
    RadioGroup radioGroup;

    private static final String KEY_VOICE_CHOICE = "typevoiceinstructions";
    private static final int REQUEST_CODE_RECORD_AUDIO = 22;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_instructions;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("语音授权");
        tv_bar_back.setText("");
        // -1 means nothing stored yet, which leaves the first choice checked by the layout.
        int index = SharedPreUtils.getInstanse().getKeyValue_i(mContext, KEY_VOICE_CHOICE);
        if (index >= 0 && index < radioGroup.getChildCount()) {
            radioGroup.check(radioGroup.getChildAt(index).getId());
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                saveChoice();
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.btn_authorization)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_authorization) {
            RadioButton checked = saveChoice();
            if (checked == null) {
                toast("请选择授权方式");
                return;
            }
            toast("已选择：" + checked.getText());
            PermissionsUtils.getInstance().requestPermissionSingleRationale(this, PermissionsUtils.PERMISSION_RECORD_AUDIO,
                    REQUEST_CODE_RECORD_AUDIO, false, new PermissionsUtils.OnPermissionListener() {
                        @Override
                        public void permissionSuccess() {
                            toast("已授权");
                        }
                    });
        }
    }

    /**
     * Stores the index of the checked button and returns it, or null when none is checked.
     */
    private RadioButton saveChoice() {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            return null;
        }
        RadioButton checked = radioGroup.findViewById(checkedId);
        SharedPreUtils.getInstanse().putKeyValue(mContext, KEY_VOICE_CHOICE, radioGroup.indexOfChild(checked));
        return checked;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_RECORD_AUDIO) {
            if (grantResults.length > 0 && PermissionsUtils.getInstance().verifyPermissions(grantResults)) {
                toast("已授权");
            } else {
                toast("需要您的录音权限!");
            }
        }
    }
}
