/*
 * Binds the four title bar views of a BaseTitleBarActivity by id from a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the source.
 * Each lookup fails if its id is missing or the view has another type.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

/**
 * ButterKnife binding for the title bar views of BaseTitleBarActivity (layout_title_bar). It sets
 * no click handlers; MainActivity sets its own on the left and right texts.
 */
public class BaseTitleBarActivity_ViewBinding implements Unbinder {
  private BaseTitleBarActivity target;

  @UiThread
  public BaseTitleBarActivity_ViewBinding(BaseTitleBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleBarActivity_ViewBinding(BaseTitleBarActivity target, View source) {
    this.target = target;

    target.relative_title_bar = Utils.findRequiredViewAsType(source, R.id.relative_title_bar, "field 'relative_title_bar'", RelativeLayout.class);
    target.tv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'tv_title_bar_left'", TextView.class);
    target.tv_title_bar_center = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center, "field 'tv_title_bar_center'", TextView.class);
    target.tv_title_bar_right = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleBarActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws;
    // BaseTitleBarActivity.onDestroy nulls its unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bar fields no longer point into the destroyed layout.
    target.relative_title_bar = null;
    target.tv_title_bar_left = null;
    target.tv_title_bar_center = null;
    target.tv_title_bar_right = null;
  }
}
