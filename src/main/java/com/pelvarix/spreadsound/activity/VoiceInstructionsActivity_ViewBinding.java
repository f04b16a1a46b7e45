/*
 * Binds VoiceInstructionsActivity's radio group and routes clicks on btn_authorization to the
 * activity's onClick, then undoes both in unbind. The base bar binding runs before this class's
 * lookups and is released after them.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class VoiceInstructionsActivity_ViewBinding extends BaseBarActivity_ViewBinding {
  private VoiceInstructionsActivity target;

  /**
   * Kept only so unbind can detach its listener; the activity holds no field for this view.
   */
  private View btnAuthorizationView;

  @UiThread
  public VoiceInstructionsActivity_ViewBinding(VoiceInstructionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceInstructionsActivity_ViewBinding(final VoiceInstructionsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout id radio_grop_voice maps to the field radioGroup, so renaming either side must
    // keep this pairing.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_grop_voice, "field 'radioGroup'", RadioGroup.class);
    btnAuthorizationView = Utils.findRequiredView(source, R.id.btn_authorization, "method 'onClick'");
    btnAuthorizationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceInstructionsActivity target = this.target;
    // Throws on a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    btnAuthorizationView.setOnClickListener(null);
    btnAuthorizationView = null;

    super.unbind();
  }
}
