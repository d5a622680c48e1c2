/*
 * Binds the two views of one language row to a LanguageViewHolder and clears them again on unbind.
 * The constructor looks each view up by id in the row's source view and casts it, so the row
 * layout must contain both ids with matching widget types.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VoiceLanguageDialog$LanguageViewHolder_ViewBinding implements Unbinder {
  private VoiceLanguageDialog.LanguageViewHolder target;

  @UiThread
  public VoiceLanguageDialog$LanguageViewHolder_ViewBinding(
      VoiceLanguageDialog.LanguageViewHolder target, View source) {
    this.target = target;

    target.mCbItemSelect = Utils.findRequiredViewAsType(source, R.id.cb_item_select, "field 'mCbItemSelect'", CheckBox.class);
    target.mSelectName = Utils.findRequiredViewAsType(source, R.id.select_name, "field 'mSelectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceLanguageDialog.LanguageViewHolder target = this.target;
    // A second unbind fails here instead of clearing nothing, because target is set to null right
    // after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbItemSelect = null;
    target.mSelectName = null;
  }
}
