package com.pelvarix.spreadsound.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;

/**
 * Base of the screens whose layout includes layout_bar (back text on the left, title in the
 * centre, save text and an image button on the right). The bar views are bound by
 * BaseBarActivity_ViewBinding, or by the subclass binding that extends it.
 */
public abstract class BaseBarActivity extends AppCompatActivity {

    protected TextView tv_bar_back;
    protected TextView tv_bar_title;
    protected TextView tv_save;
    protected RelativeLayout relative_bar;
    protected ImageButton imgbtn_carma;

    protected Context mContext;
    protected String TAG = getClass().getSimpleName();

    private Unbinder unbinder;

    /**
     * The steps run in a fixed order: layout, binding, status bar, views, data. Subclasses rely on
     * initImmersionBar running before initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Back closes the screen; a binding that wires tv_bar_back itself replaces this.
        findViewById(R.id.tv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView(savedInstanceState);
        initPresenter();
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initPresenter();

    /**
     * Red status bar by default. Screens with another bar colour override this.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red_F25B).init();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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
