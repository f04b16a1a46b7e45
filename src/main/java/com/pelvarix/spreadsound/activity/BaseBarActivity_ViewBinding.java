package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

/**
 * ButterKnife binding for the bar views of BaseBarActivity (layout_bar). It sets no click
 * handlers; subclass bindings add those. ButterKnife falls back to this class for a subclass that
 * has no binding of its own.
 */
public class BaseBarActivity_ViewBinding implements Unbinder {
  private BaseBarActivity target;

  @UiThread
  public BaseBarActivity_ViewBinding(BaseBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBarActivity_ViewBinding(BaseBarActivity target, View source) {
    this.target = target;

    // Every screen of this base includes layout_bar, so all five ids are required.
    target.tv_bar_back = Utils.findRequiredViewAsType(source, R.id.tv_bar_back, "field 'tv_bar_back'", TextView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.relative_bar = Utils.findRequiredViewAsType(source, R.id.relative_bar, "field 'relative_bar'", RelativeLayout.class);
    target.imgbtn_carma = Utils.findRequiredViewAsType(source, R.id.imgbtn_carma, "field 'imgbtn_carma'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBarActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar_back = null;
    target.tv_bar_title = null;
    target.tv_save = null;
    target.relative_bar = null;
    target.imgbtn_carma = null;
  }
}
