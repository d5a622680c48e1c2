/*
 * Connects VoiceWeekVipConfirmDialog to its inflated layout. The constructor looks up the two text
 * views and stores them in the dialog's fields. It also routes clicks on the store view and the
 * cancel view through DebouncingOnClickListener to the dialog's handlers. unbind reverses this.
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

public class VoiceWeekVipConfirmDialog_ViewBinding implements Unbinder {
  private VoiceWeekVipConfirmDialog target;

  private View voiceLanguageVipView;

  private View cancelView;

  @UiThread
  public VoiceWeekVipConfirmDialog_ViewBinding(VoiceWeekVipConfirmDialog target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is absent or the view has the wrong type, and its
    // message names the field or method that needed it.
    target.mRegionVipDes = Utils.findRequiredViewAsType(source, R.id.mRegionVipDes, "field 'mRegionVipDes'", TextView.class);
    target.mRegionVipCount = Utils.findRequiredViewAsType(source, R.id.mRegionVipCount, "field 'mRegionVipCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.voiceLanguageVipView, "method 'onVoiceLanguageVipClick'");
    voiceLanguageVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceLanguageVipClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
  }

  /**
   * Works once only: the target is cleared first, so a second call throws, and both click
   * listeners are removed so the views no longer reach the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceWeekVipConfirmDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRegionVipDes = null;
    target.mRegionVipCount = null;

    voiceLanguageVipView.setOnClickListener(null);
    voiceLanguageVipView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
