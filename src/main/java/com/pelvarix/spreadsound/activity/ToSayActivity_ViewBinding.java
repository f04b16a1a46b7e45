/*
 * Binds ToSayActivity's recording and playback views into its fields and routes the clicks of
 * seven views to target.onClick. The constructor first lets BaseBarActivity_ViewBinding bind the
 * bar views. It then looks up each view under source, casting it where a field takes it and
 * keeping a private reference where it attaches a click listener. unbind reverses this: it nulls
 * the activity fields, detaches and drops the listeners, and then calls super.unbind, so the base
 * bar fields are cleared last. Both constructors are marked to run on the UI thread.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.view.AudioView;
import com.youth.banner.Banner;

/**
 * ButterKnife binding for ToSayActivity: the recording and playback views on top of the base bar
 * views, and seven click targets that all reach onClick.
 */
public class ToSayActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  /**
   * This subclass's own reference to the activity; unbind reads and clears it, so a non-null value
   * means the bindings are still live.
   */
  private ToSayActivity target;

  /**
   * This field and the six below keep the views that got a click listener, only so that unbind can
   * set each listener back to null.
   */
  private View btnEnterRecordingView;

  private View imgbtnPlayPauseView;

  private View tvAgainRecordView;

  private View tvDisclaimerView;

  private View imgbtnCarmaView;

  private View tvBarBackView;

  private View btnSaveRecordView;

  /**
   * Looks up views in the window's decor view, so setContentView must have run first; a missing id
   * makes the required lookups throw.
   */
  @UiThread
  public ToSayActivity_ViewBinding(ToSayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToSayActivity_ViewBinding(final ToSayActivity target, View source) {
    // The base binding fills the bar views first, so a layout without them fails here before any
    // field of this class is set.
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_enter_recording, "field 'btn_enter_recording' and method 'onClick'");
    // castView throws when the view found is not a Button, naming the field in its message.
    target.btn_enter_recording = Utils.castView(view, R.id.btn_enter_recording, "field 'btn_enter_recording'", Button.class);
    btnEnterRecordingView = view;
    // The debouncing listener ignores clicks until the main thread has run a reset posted after
    // the last one, so a fast double tap on a button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onClick tells the seven targets apart by its id.
        target.onClick(p0);
      }
    });
    target.relative_banner_bottom = Utils.findRequiredViewAsType(source, R.id.relative_banner_bottom, "field 'relative_banner_bottom'", RelativeLayout.class);
    target.tv_show_time = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tv_show_time'", TextView.class);
    // The field name and the layout id differ: tv_record_time is bound to tv_record_time_v.
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time_v, "field 'tv_record_time'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_play_pause, "field 'imgbtn_play_pause' and method 'onClick'");
    target.imgbtn_play_pause = Utils.castView(view, R.id.imgbtn_play_pause, "field 'imgbtn_play_pause'", ImageButton.class);
    imgbtnPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bg_main_name = Utils.findRequiredViewAsType(source, R.id.tv_bg_main_name, "field 'tv_bg_main_name'", TextView.class);
    target.tv_bg_message_count = Utils.findRequiredViewAsType(source, R.id.tv_bg_message_count, "field 'tv_bg_message_count'", TextView.class);
    target.linear_start_play = Utils.findRequiredViewAsType(source, R.id.linear_start_play, "field 'linear_start_play'", LinearLayout.class);
    target.linear_item_play = Utils.findRequiredViewAsType(source, R.id.linear_item_play, "field 'linear_item_play'", LinearLayout.class);
    // The type check throws unless the view with id audioView is an AudioView or a subclass of it.
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tv_banner_head = Utils.findRequiredViewAsType(source, R.id.tv_banner_head, "field 'tv_banner_head'", TextView.class);
    // These views have no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_again_record, "method 'onClick'");
    tvAgainRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disclaimer, "method 'onClick'");
    tvDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_carma, "method 'onClick'");
    imgbtnCarmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_bar_back is one of the base bar views; on this screen its clicks go to
    // ToSayActivity.onClick like the other targets.
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_record, "method 'onClick'");
    btnSaveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local because the field is cleared next, before the activity's fields are nulled
    // through this local.
    ToSayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_enter_recording = null;
    target.relative_banner_bottom = null;
    target.tv_show_time = null;
    target.tv_record_time = null;
    target.tv_file_size = null;
    target.imgbtn_play_pause = null;
    target.tv_bg_main_name = null;
    target.tv_bg_message_count = null;
    target.linear_start_play = null;
    target.linear_item_play = null;
    target.audioView = null;
    target.banner = null;
    target.seekbar = null;
    target.tv_banner_head = null;

    // The listeners capture target, so they are detached before the base bindings are released.
    btnEnterRecordingView.setOnClickListener(null);
    btnEnterRecordingView = null;
    imgbtnPlayPauseView.setOnClickListener(null);
    imgbtnPlayPauseView = null;
    tvAgainRecordView.setOnClickListener(null);
    tvAgainRecordView = null;
    tvDisclaimerView.setOnClickListener(null);
    tvDisclaimerView = null;
    imgbtnCarmaView.setOnClickListener(null);
    imgbtnCarmaView = null;
    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;
    btnSaveRecordView.setOnClickListener(null);
    btnSaveRecordView = null;

    // Clears the bar fields set by the base constructor; a repeated call never reaches it, because
    // the guard above throws first.
    super.unbind();
  }
}
