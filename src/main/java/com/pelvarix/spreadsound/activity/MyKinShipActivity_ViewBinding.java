/*
 * Binds MyKinShipActivity's three views and its three click sources with Butter Knife. The
 * constructor fills the activity's fields and attaches debounced listeners that call the
 * activity's onClick. It keeps the clickable views here, so unbind can detach them after clearing
 * the fields; a second unbind throws.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class MyKinShipActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private MyKinShipActivity target;

  private View tvBarBackView;

  private View linearPublicListenerView;

  private View linearLocalListenerView;

  @UiThread
  public MyKinShipActivity_ViewBinding(MyKinShipActivity target) {
    // Without a source view, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyKinShipActivity_ViewBinding(final MyKinShipActivity target, View source) {
    // The parent binding runs first; tv_bar_back is looked up again below only to attach its
    // listener, and this class sets no field for it.
    super(target, source);

    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is missing or the view has
    // another type.
    target.tv_grid_item_head = Utils.findRequiredViewAsType(source, R.id.tv_grid_item_head, "field 'tv_grid_item_head'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_my_kinship, "field 'gridView'", GridView.class);
    target.tv_no_data_sound = Utils.findRequiredViewAsType(source, R.id.tv_no_data_sound, "field 'tv_no_data_sound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_public_listener, "method 'onClick'");
    linearPublicListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_local_listener, "method 'onClick'");
    linearLocalListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyKinShipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind is rejected by the check above.
    this.target = null;

    target.tv_grid_item_head = null;
    target.gridView = null;
    target.tv_no_data_sound = null;

    // Each stored view loses its listener, which references the activity.
    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;
    linearPublicListenerView.setOnClickListener(null);
    linearPublicListenerView = null;
    linearLocalListenerView.setOnClickListener(null);
    linearLocalListenerView = null;

    super.unbind();
  }
}
