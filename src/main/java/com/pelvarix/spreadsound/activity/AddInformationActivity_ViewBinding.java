package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

/**
 * ButterKnife binding for AddInformationActivity: the private and public form views on top of the
 * base bar views, and five click targets that all reach onClick.
 */
public class AddInformationActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private AddInformationActivity target;

  private View tvOpenTimeView;

  private View tvOpenTimePubView;

  private View tvBarBackView;

  private View tvSaveView;

  private View tvPhoneNumberView;

  @UiThread
  public AddInformationActivity_ViewBinding(AddInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInformationActivity_ViewBinding(final AddInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or has another type.
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_id_card = Utils.findRequiredViewAsType(source, R.id.ed_id_card, "field 'ed_id_card'", EditText.class);
    target.linear_id_card = Utils.findRequiredViewAsType(source, R.id.linear_id_card, "field 'linear_id_card'", LinearLayout.class);
    target.ed_title_name = Utils.findRequiredViewAsType(source, R.id.ed_title_name, "field 'ed_title_name'", EditText.class);
    target.tv_save_record_time = Utils.findRequiredViewAsType(source, R.id.tv_save_record_time, "field 'tv_save_record_time'", TextView.class);
    target.tv_save_record_time_length = Utils.findRequiredViewAsType(source, R.id.tv_save_record_time_length, "field 'tv_save_record_time_length'", TextView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_open_time, "field 'tv_open_time' and method 'onClick'");
    target.tv_open_time = Utils.castView(view, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    tvOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox_pri = Utils.findRequiredViewAsType(source, R.id.checkbox_pri, "field 'checkbox_pri'", CheckBox.class);
    target.checkbox_pub = Utils.findRequiredViewAsType(source, R.id.checkbox_pub, "field 'checkbox_pub'", CheckBox.class);
    target.view_item_pub_show = Utils.findRequiredView(source, R.id.view_item_pub_show, "field 'view_item_pub_show'");
    target.relative_item_pub = Utils.findRequiredViewAsType(source, R.id.relative_item_pub, "field 'relative_item_pub'", RelativeLayout.class);
    target.linear_item_pri = Utils.findRequiredViewAsType(source, R.id.linear_item_pri, "field 'linear_item_pri'", LinearLayout.class);
    target.linear_item_pub = Utils.findRequiredViewAsType(source, R.id.linear_item_pub, "field 'linear_item_pub'", LinearLayout.class);
    target.tv_save_record_time_pub = Utils.findRequiredViewAsType(source, R.id.tv_save_record_time_pub, "field 'tv_save_record_time_pub'", TextView.class);
    target.tv_save_record_time_length_pub = Utils.findRequiredViewAsType(source, R.id.tv_save_record_time_length_pub, "field 'tv_save_record_time_length_pub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_time_pub, "field 'tv_open_time_pub' and method 'onClick'");
    target.tv_open_time_pub = Utils.castView(view, R.id.tv_open_time_pub, "field 'tv_open_time_pub'", TextView.class);
    tvOpenTimePubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, save and phone-number views have no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
    tvBarBackView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_phone_number, "method 'onClick'");
    tvPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddInformationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_phone = null;
    target.ed_id_card = null;
    target.linear_id_card = null;
    target.ed_title_name = null;
    target.tv_save_record_time = null;
    target.tv_save_record_time_length = null;
    target.tv_open_time = null;
    target.checkbox_pri = null;
    target.checkbox_pub = null;
    target.view_item_pub_show = null;
    target.relative_item_pub = null;
    target.linear_item_pri = null;
    target.linear_item_pub = null;
    target.tv_save_record_time_pub = null;
    target.tv_save_record_time_length_pub = null;
    target.tv_open_time_pub = null;

    // The listeners capture target, so they are detached before the base bindings are released.
    tvOpenTimeView.setOnClickListener(null);
    tvOpenTimeView = null;
    tvOpenTimePubView.setOnClickListener(null);
    tvOpenTimePubView = null;
    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvPhoneNumberView.setOnClickListener(null);
    tvPhoneNumberView = null;

    super.unbind();
  }
}
