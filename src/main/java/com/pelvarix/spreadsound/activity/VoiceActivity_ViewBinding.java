/*
 * Looks up VoiceActivity's views by id under a root view, stores them in the activity's fields and
 * routes clicks from five of them to the activity's single onClick. The two-argument constructor
 * does all the work, after the base class binding has run. unbind reverses it: it clears the
 * activity's fields and detaches each listener, then hands over to the base class. The target
 * field doubles as the already-cleared flag, so a binding can be unbound only once.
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
 * Butter Knife binding for VoiceActivity. Its fields keep each clickable view so that
 * unbind can detach its listener.
 */
public class VoiceActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  /**
   * Set in the constructor and nulled at the start of unbind, so a null value means the bindings
   * were already cleared.
   */
  private VoiceActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners. The first three views
   * are also stored in the activity's ImageButton fields.
   */
  private View imgbtnPlayPauseView;

  private View imgbtnOnView;

  private View imgbtnNextView;

  private View tvBarBackView;

  private View imgbtnCarmaView;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    // The base binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class. The quoted string names the field in that error.
    target.relative_banner_bottom = Utils.findRequiredViewAsType(source, R.id.relative_banner_bottom, "field 'relative_banner_bottom'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_bg_main_name = Utils.findRequiredViewAsType(source, R.id.tv_bg_main_name, "field 'tv_bg_main_name'", TextView.class);
    target.tv_bg_message_count = Utils.findRequiredViewAsType(source, R.id.tv_bg_message_count, "field 'tv_bg_message_count'", TextView.class);
    target.tv_banner_head = Utils.findRequiredViewAsType(source, R.id.tv_banner_head, "field 'tv_banner_head'", TextView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.linear_item_play = Utils.findRequiredViewAsType(source, R.id.linear_item_play, "field 'linear_item_play'", LinearLayout.class);
    // Found as a plain View first, so the same reference can be cast into the activity field and
    // also kept here for the listener.
    imgbtnPlayPauseView = Utils.findRequiredView(source, R.id.imgbtn_play_pause, "field 'imgbtn_play_pause' and method 'onClick'");
    target.imgbtn_play_pause = Utils.castView(imgbtnPlayPauseView, R.id.imgbtn_play_pause, "field 'imgbtn_play_pause'", ImageButton.class);
    // The debouncing listener ignores clicks that arrive before the main thread has finished
    // handling the previous one, so a fast double tap reaches onClick once.
    imgbtnPlayPauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, so VoiceActivity must tell the buttons apart
        // by the view's id.
        target.onClick(v);
      }
    });
    imgbtnOnView = Utils.findRequiredView(source, R.id.imgbtn_on, "field 'imgbtn_on' and method 'onClick'");
    target.imgbtn_on = Utils.castView(imgbtnOnView, R.id.imgbtn_on, "field 'imgbtn_on'", ImageButton.class);
    imgbtnOnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    imgbtnNextView = Utils.findRequiredView(source, R.id.imgbtn_next, "field 'imgbtn_next' and method 'onClick'");
    target.imgbtn_next = Utils.castView(imgbtnNextView, R.id.imgbtn_next, "field 'imgbtn_next'", ImageButton.class);
    imgbtnNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id is tv_record_time_v while the field is tv_record_time. Renaming either side
    // must keep this mapping.
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time_v, "field 'tv_record_time'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    target.tv_again_record = Utils.findRequiredViewAsType(source, R.id.tv_again_record, "field 'tv_again_record'", TextView.class);
    target.tv_disclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tv_disclaimer'", TextView.class);
    target.btn_save_record = Utils.findRequiredViewAsType(source, R.id.btn_save_record, "field 'btn_save_record'", Button.class);
    // tv_bar_back and imgbtn_carma are looked up only to attach listeners; the activity gets no
    // field for them.
    tvBarBackView = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    imgbtnCarmaView = Utils.findRequiredView(source, R.id.imgbtn_carma, "method 'onClick'");
    imgbtnCarmaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    // A second unbind call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not kept alive through the
    // activity.
    target.relative_banner_bottom = null;
    target.banner = null;
    target.tv_bg_main_name = null;
    target.tv_bg_message_count = null;
    target.tv_banner_head = null;
    target.audioView = null;
    target.seekbar = null;
    target.linear_item_play = null;
    target.imgbtn_play_pause = null;
    target.imgbtn_on = null;
    target.imgbtn_next = null;
    target.tv_record_time = null;
    target.tv_file_size = null;
    target.tv_again_record = null;
    target.tv_disclaimer = null;
    target.btn_save_record = null;

    // Each listener captures the target, so detaching it stops clicks from reaching the activity
    // after unbind.
    imgbtnPlayPauseView.setOnClickListener(null);
    imgbtnPlayPauseView = null;
    imgbtnOnView.setOnClickListener(null);
    imgbtnOnView = null;
    imgbtnNextView.setOnClickListener(null);
    imgbtnNextView = null;
    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;
    imgbtnCarmaView.setOnClickListener(null);
    imgbtnCarmaView = null;

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
