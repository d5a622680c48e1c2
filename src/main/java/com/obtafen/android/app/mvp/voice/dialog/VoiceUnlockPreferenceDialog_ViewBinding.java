/*
 * Binds VoiceUnlockPreferenceDialog's title, description and confirm views to its layout and
 * routes clicks on confirm and cancel to its handlers; unbind reverses each step. The confirm view
 * is both a field and a click target, so it is found once, cast for the field and kept for unbind.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VoiceUnlockPreferenceDialog_ViewBinding implements Unbinder {
  private VoiceUnlockPreferenceDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public VoiceUnlockPreferenceDialog_ViewBinding(final VoiceUnlockPreferenceDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmTextView' and method 'onConfirmClick'");
    target.mConfirmTextView = Utils.castView(view, R.id.confirm, "field 'mConfirmTextView'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceUnlockPreferenceDialog target = this.target;
    // A second unbind fails here, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
    target.mConfirmTextView = null;

    // Removing the listeners drops the anonymous classes holding target, so the views stop
    // referencing the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
