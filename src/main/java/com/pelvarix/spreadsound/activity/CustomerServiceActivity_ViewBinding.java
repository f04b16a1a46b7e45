/*
 * Binds CustomerServiceActivity's QR image into its field and routes clicks on the bar's back view
 * to the activity's onClick through a debounced listener, after the superclass has bound the
 * shared bar views. unbind clears the field, detaches the listener, then lets the superclass
 * release its views.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class CustomerServiceActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private CustomerServiceActivity target;

  private View tvBarBackView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no img_qr_code or it is not an ImageView.
    target.img_qr_code = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'img_qr_code'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_qr_code = null;

    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;

    super.unbind();
  }
}
