/*
 * Binds FeedbackActivity's two text fields and sends clicks on the back view and the feedback
 * button to the activity's onClick, which tells them apart by id. Both click listeners are
 * debounced, so a quick double tap on the button sends one request. unbind clears the fields and
 * listeners, then calls the superclass.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class FeedbackActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private FeedbackActivity target;

  private View tvBarBackView;

  /**
   * Kept so unbind can remove the listener that holds the activity.
   */
  private View btnFeedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or is not an EditText, so a layout mismatch fails
    // when the screen opens, not on the first use.
    target.ed_feedback_content = Utils.findRequiredViewAsType(source, R.id.ed_feedback_content, "field 'ed_feedback_content'", EditText.class);
    target.ed_feedback_contact = Utils.findRequiredViewAsType(source, R.id.ed_feedback_contact, "field 'ed_feedback_contact'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_feedback_content = null;
    target.ed_feedback_contact = null;

    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;

    // The shared bar views are released last, by the superclass.
    super.unbind();
  }
}
