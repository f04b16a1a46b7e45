/*
 * Privacy-policy screen whose content comes entirely from activity_privacy_rule. initView titles
 * the bar "隐私政策" and labels the back view "设置", and tapping back finishes the activity.
 */
package com.pelvarix.spreadsound.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;

public class WebPrivacyRuleActivity extends BaseBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_rule;
    }

    @Override
    protected void initImmersionBar() {
        // Matches WebActivity: the layout fits system windows and the status bar uses red_F25B.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red_F25B).init();

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("隐私政策");
        tv_bar_back.setText("设置");
    }

    //界面交互
    @OnClick({R.id.tv_bar_back})
    public void onClick(View view) {
        // Only the back id is handled; other ids fall through.
        switch (view.getId()) {
            case R.id.tv_bar_back:
                finish();
                break;
        }
    }
}
