/*
 * Connects ChoseTimeActivity to its layout. It looks up the grid and the frame layout into the
 * activity's fields, then attaches a debounced click listener to the back, save and eight time
 * views, each of which forwards to the activity's onClick. The superclass binding handles the bar
 * views shared with BaseBarActivity. unbind reverses every step and can run only once.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.view.MyGridView;

public class ChoseTimeActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ChoseTimeActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener without searching the
   * layout again.
   */
  private View tvBarBackView;

  private View tvSaveView;

  private View tvTime1View;

  private View tvTime2View;

  private View tvTime3View;

  private View tvTime4View;

  private View tvTime5View;

  private View tvTime6View;

  private View tvTime7View;

  private View tvTime8View;

  @UiThread
  public ChoseTimeActivity_ViewBinding(ChoseTimeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseTimeActivity_ViewBinding(final ChoseTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type; the quoted
    // text names the field in that error.
    target.gridView_festival = Utils.findRequiredViewAsType(source, R.id.gridView_festival, "field 'gridView_festival'", MyGridView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mfragment, "field 'mFrameLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView = view;
    // The debouncing listener drops further clicks until the first one has been dispatched, which
    // prevents a double tap on save from finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_1, "method 'onClick'");
    tvTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_2, "method 'onClick'");
    tvTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_3, "method 'onClick'");
    tvTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_4, "method 'onClick'");
    tvTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_5, "method 'onClick'");
    tvTime5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_6, "method 'onClick'");
    tvTime6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_7, "method 'onClick'");
    tvTime7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_8, "method 'onClick'");
    tvTime8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoseTimeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView_festival = null;
    target.mFrameLayout = null;

    // Each listener holds the activity, so it is detached before the reference is dropped.
    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvTime1View.setOnClickListener(null);
    tvTime1View = null;
    tvTime2View.setOnClickListener(null);
    tvTime2View = null;
    tvTime3View.setOnClickListener(null);
    tvTime3View = null;
    tvTime4View.setOnClickListener(null);
    tvTime4View = null;
    tvTime5View.setOnClickListener(null);
    tvTime5View = null;
    tvTime6View.setOnClickListener(null);
    tvTime6View = null;
    tvTime7View.setOnClickListener(null);
    tvTime7View = null;
    tvTime8View.setOnClickListener(null);
    tvTime8View = null;

    // The superclass releases the shared bar views last, after this class has cleared its own.
    super.unbind();
  }
}
