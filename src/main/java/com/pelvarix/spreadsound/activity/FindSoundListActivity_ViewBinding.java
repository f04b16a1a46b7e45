/*
 * Binds FindSoundListActivity's refresh layout, list and empty-text view from the source view, the
 * window decor view by default, on top of the parent's bar bindings; unbind nulls these three
 * fields and then unbinds the parent.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindSoundListActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private FindSoundListActivity target;

  @UiThread
  public FindSoundListActivity_ViewBinding(FindSoundListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSoundListActivity_ViewBinding(FindSoundListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_empty_view = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tv_empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    FindSoundListActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_empty_view = null;

    super.unbind();
  }
}
