/*
 * Binds MainActivity's views and tap handlers with Butter Knife, then releases them. The
 * constructor finds each required view in the source tree and stores it in the activity's fields.
 * The banner footer, the four relative buttons and the "more relatives" text also get a debounced
 * listener that forwards to the activity's OnClick. Those clickable views are kept in this
 * object's own fields, so unbind can detach their listeners after clearing the activity's fields;
 * unbind works once per instance.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding extends BaseTitleBarActivity_ViewBinding {
  /**
   * Held only between construction and unbind; unbind nulls it and uses that null to reject a
   * second call.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * is cleared.
   */
  private View relativeBannerBottomView;

  private View btnDaughterView;

  private View btnSonView;

  private View btnMotherView;

  private View btnSpouseView;

  private View tvMoreRelativesView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, the whole window is searched through its decor view, so every bound id
    // must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The parent binding runs first and binds the views of the base title-bar activity.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the field if the id is absent
    // or the view has another type, so a layout change fails here rather than leaving a null
    // field.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_bg_main_name = Utils.findRequiredViewAsType(source, R.id.tv_bg_main_name, "field 'tv_bg_main_name'", TextView.class);
    target.tv_bg_message_count = Utils.findRequiredViewAsType(source, R.id.tv_bg_message_count, "field 'tv_bg_message_count'", TextView.class);
    target.tv_banner_head = Utils.findRequiredViewAsType(source, R.id.tv_banner_head, "field 'tv_banner_head'", TextView.class);
    // Found once as a plain View and then cast, so one instance both fills the field and receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.relative_banner_bottom, "field 'relative_banner_bottom' and method 'OnClick'");
    target.relative_banner_bottom = Utils.castView(view, R.id.relative_banner_bottom, "field 'relative_banner_bottom'", RelativeLayout.class);
    relativeBannerBottomView = view;
    // OnClick receives the tapped view, so it must tell these sources apart itself; the debouncing
    // listener lets a burst of quick taps through once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_daughter, "field 'btn_daughter' and method 'OnClick'");
    target.btn_daughter = Utils.castView(view, R.id.btn_daughter, "field 'btn_daughter'", Button.class);
    btnDaughterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_son, "field 'btn_son' and method 'OnClick'");
    target.btn_son = Utils.castView(view, R.id.btn_son, "field 'btn_son'", Button.class);
    btnSonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mother, "field 'btn_mother' and method 'OnClick'");
    target.btn_mother = Utils.castView(view, R.id.btn_mother, "field 'btn_mother'", Button.class);
    btnMotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spouse, "field 'btn_spouse' and method 'OnClick'");
    target.btn_spouse = Utils.castView(view, R.id.btn_spouse, "field 'btn_spouse'", Button.class);
    btnSpouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view has a click binding but no activity field, so it is only stored here and unbind
    // has no activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_more_relatives, "method 'OnClick'");
    tvMoreRelativesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.banner = null;
    target.tv_bg_main_name = null;
    target.tv_bg_message_count = null;
    target.tv_banner_head = null;
    target.relative_banner_bottom = null;
    target.tv_nickname = null;
    target.btn_daughter = null;
    target.btn_son = null;
    target.btn_mother = null;
    target.btn_spouse = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    relativeBannerBottomView.setOnClickListener(null);
    relativeBannerBottomView = null;
    btnDaughterView.setOnClickListener(null);
    btnDaughterView = null;
    btnSonView.setOnClickListener(null);
    btnSonView = null;
    btnMotherView.setOnClickListener(null);
    btnMotherView = null;
    btnSpouseView.setOnClickListener(null);
    btnSpouseView = null;
    tvMoreRelativesView.setOnClickListener(null);
    tvMoreRelativesView = null;

    super.unbind();
  }
}
