/*
 * Shows a customer service page with a QR code image under the shared red status bar; the bar's
 * back view closes the page. The image's long-press listener returns false, so the long press is
 * not consumed.
 */
package com.pelvarix.spreadsound.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;

public class CustomerServiceActivity extends BaseBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("联系客服");
        tv_bar_back.setText("");
        img_qr_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false reports the long press as unhandled, so any default long-click
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_F25B)
                .init();
    }

    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;

    @OnClick(R.id.tv_bar_back)
    public void onClick(View view) {
        if (view.getId()==R.id.tv_bar_back){
            finish();
        }
    }
}
