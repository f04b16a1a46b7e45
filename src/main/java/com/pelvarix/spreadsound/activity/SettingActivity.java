/*
 * Shows the settings screen and sends each of its three rows to another screen. initView titles
 * the bar, clears the back text and registers the activity itself as the click listener of the
 * feedback, privacy and service rows. onClick then switches on the clicked view's id to start the
 * matching activity.
 */
package com.pelvarix.spreadsound.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarix.spreadsound.R;

/**
 * Settings, opened from the drawer. Each row opens one screen; feedback and the privacy page say
 * "设置" on their back button.
 */
public class SettingActivity extends BaseBarActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("设置");
        tv_bar_back.setText("");
        findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
        findViewById(R.id.tv_setting_privacy).setOnClickListener(this);
        findViewById(R.id.tv_setting_service).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        // An id outside the three cases matches no case and does nothing; each screen is opened
        // with startActivity, so no result comes back here.
        switch (view.getId()) {
            case R.id.tv_setting_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_setting_privacy:
                startActivity(new Intent(this, WebPrivacyRuleActivity.class));
                break;
            case R.id.tv_setting_service:
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
        }
    }
}
