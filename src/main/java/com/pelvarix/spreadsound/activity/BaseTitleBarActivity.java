package com.pelvarix.spreadsound.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;

/**
 * Base of the screens whose layout includes layout_title_bar (left, centre and right texts).
 * The bar views are bound by BaseTitleBarActivity_ViewBinding, or by the subclass binding that
 * extends it.
 */
public abstract class BaseTitleBarActivity extends AppCompatActivity {

    protected RelativeLayout relative_title_bar;
    protected TextView tv_title_bar_left;
    protected TextView tv_title_bar_center;
    protected TextView tv_title_bar_right;

    protected Context mContext;

    private Unbinder unbinder;

    /**
     * Same order as BaseBarActivity: layout, binding, status bar, views, data.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView(savedInstanceState);
        initPresenter();
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initPresenter();

    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red_F25B).init();
    }

    /**
     * Opens the recording screen for one relative, as KinShipActivity does for type 0: the name
     * becomes the title "对<name>说" and the oid the record's relative id.
     */
    public void startActivityNew(Context context, String name, int oid) {
        startActivityForResult(new Intent(context, ToSayActivity.class).putExtra("name", name).putExtra("oid", oid), 103);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
