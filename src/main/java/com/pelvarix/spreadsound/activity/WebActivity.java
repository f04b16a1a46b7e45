/*
 * Screen with a bar titled "活动", an empty back label, a red status bar and a WebView bound from
 * its layout. Tapping back closes it.
 */
package com.pelvarix.spreadsound.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;

public class WebActivity extends BaseBarActivity {

    @BindView(R.id.web_activity)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initImmersionBar() {
        // fitsSystemWindows keeps the layout out from under the status bar, which is painted with
        // red_F25B.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red_F25B).init();

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("活动");
        tv_bar_back.setText("");
    }

    //界面交互
    @OnClick({R.id.tv_bar_back})
    public void onClick(View view) {
        // Only tv_bar_back is registered, so any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_bar_back:
                finish();
                break;
        }
    }
}
