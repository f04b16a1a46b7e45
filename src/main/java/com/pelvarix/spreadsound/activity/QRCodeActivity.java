/*
 * Shows the QR code page from a fixed layout: initView only titles the bar 二维码 and clears the back
 * text, and initPresenter loads nothing.
 */
package com.pelvarix.spreadsound.activity;

import android.os.Bundle;

import com.pelvarix.spreadsound.R;

/**
 * The app's QR code page, opened from the drawer.
 */
public class QRCodeActivity extends BaseBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("二维码");
        tv_bar_back.setText("");
    }

    @Override
    public void initPresenter() {

    }
}
