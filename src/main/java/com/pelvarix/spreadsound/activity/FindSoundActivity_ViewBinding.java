/*
 * Connects FindSoundActivity to its layout. The constructor looks up six views by id inside the
 * source view, the window's decor view by default, and stores them in the activity's fields. It
 * then gives six clickable views a debouncing listener that forwards to the activity's OnClick.
 * unbind undoes both steps, and the parent binding handles the shared bar views.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;
import com.youth.banner.Banner;

public class FindSoundActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private FindSoundActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTvBarBack;

  private View viewTvMoreRelatives;

  private View viewBtnDaughter;

  private View viewBtnSon;

  private View viewBtnMother;

  private View viewBtnSpouse;

  @UiThread
  public FindSoundActivity_ViewBinding(FindSoundActivity target) {
    // Without an explicit root, views are searched across the whole window, so this must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSoundActivity_ViewBinding(final FindSoundActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.relative_banner_bottom = Utils.findRequiredViewAsType(source, R.id.relative_banner_bottom, "field 'relative_banner_bottom'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_bg_main_name = Utils.findRequiredViewAsType(source, R.id.tv_bg_main_name, "field 'tv_bg_main_name'", TextView.class);
    target.tv_bg_message_count = Utils.findRequiredViewAsType(source, R.id.tv_bg_message_count, "field 'tv_bg_message_count'", TextView.class);
    target.tv_banner_head = Utils.findRequiredViewAsType(source, R.id.tv_banner_head, "field 'tv_banner_head'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'OnClick'");
    viewTvBarBack = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick; this is
    // separate from the check inside OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_relatives, "method 'OnClick'");
    viewTvMoreRelatives = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daughter, "method 'OnClick'");
    viewBtnDaughter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_son, "method 'OnClick'");
    viewBtnSon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mother, "method 'OnClick'");
    viewBtnMother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spouse, "method 'OnClick'");
    viewBtnSpouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindSoundActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_banner_bottom = null;
    target.banner = null;
    target.tv_bg_main_name = null;
    target.tv_bg_message_count = null;
    target.tv_banner_head = null;
    target.tv_nickname = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // activity through the listener.
    viewTvBarBack.setOnClickListener(null);
    viewTvBarBack = null;
    viewTvMoreRelatives.setOnClickListener(null);
    viewTvMoreRelatives = null;
    viewBtnDaughter.setOnClickListener(null);
    viewBtnDaughter = null;
    viewBtnSon.setOnClickListener(null);
    viewBtnSon = null;
    viewBtnMother.setOnClickListener(null);
    viewBtnMother = null;
    viewBtnSpouse.setOnClickListener(null);
    viewBtnSpouse = null;

    // The parent is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
