/*
 * Wires KinShipActivity to its layout, on top of the bindings made by BaseBarActivity_ViewBinding.
 * The constructor looks up the list view and the back button and throws if either is missing. It
 * routes taps on the back button through a debouncing listener to onClick. unbind clears these
 * references once, and a second call throws.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class KinShipActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private KinShipActivity target;

  private View tvBarBackView;

  @UiThread
  public KinShipActivity_ViewBinding(KinShipActivity target) {
    // The window's decor view is used as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KinShipActivity_ViewBinding(final KinShipActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_kinship, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KinShipActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;

    super.unbind();
  }
}
