/*
 * Binds WebActivity's WebView field and attaches a debounced click listener to tv_bar_back that
 * forwards to the activity's onClick. unbind clears the field and detaches the listener, then lets
 * the base binding clean up.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class WebActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private WebActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity gets no field from this
   * lookup.
   */
  private View tvBarBackView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the whole window through the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if web_activity is missing from the layout or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_activity, "field 'webView'", WebView.class);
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
    WebActivity target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;

    super.unbind();
  }
}
