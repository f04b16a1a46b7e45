/*
 * Attaches a debounced click listener to WebPrivacyRuleActivity's tv_bar_back that forwards to its
 * onClick. The activity has no bound view fields, so unbind only detaches that listener before the
 * base binding unbinds.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class WebPrivacyRuleActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private WebPrivacyRuleActivity target;

  private View tvBarBackView;

  @UiThread
  public WebPrivacyRuleActivity_ViewBinding(WebPrivacyRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPrivacyRuleActivity_ViewBinding(final WebPrivacyRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted string names the onClick method in the exception thrown when tv_bar_back is
    // absent from the layout.
    tvBarBackView = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Checks the field directly instead of a local copy, since no activity fields need clearing;
    // null still means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;

    super.unbind();
  }
}
