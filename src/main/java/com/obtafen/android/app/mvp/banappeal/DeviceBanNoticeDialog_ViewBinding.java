/*
 * Binds a DeviceBanNoticeDialog to its views. Title, confirm and cancel are looked up under the
 * source view and written into the dialog, and confirm and cancel clicks are forwarded to
 * onConfirmClick and onCancelClick with the clicked view. unbind must follow construction exactly
 * once; it nulls the three fields and removes both listeners.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public class DeviceBanNoticeDialog_ViewBinding implements Unbinder {
  private DeviceBanNoticeDialog target;

  /**
   * These private copies of the two clickable views survive unbind's nulling of the dialog's
   * fields, which is why listener removal still works afterward.
   */
  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public DeviceBanNoticeDialog_ViewBinding(final DeviceBanNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_confirm, "field 'mConfirm' and method 'onConfirmClick'");
    target.mConfirm = Utils.castView(view, R.id.dialog_confirm, "field 'mConfirm'", DefaultBtnTextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mCancel' and method 'onCancelClick'");
    // mCancel is typed as a plain TextView, while mConfirm above is cast to DefaultBtnTextView.
    target.mCancel = Utils.castView(view, R.id.dialog_cancel, "field 'mCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBanNoticeDialog target = this.target;
    // target doubles as the already-unbound flag: null means unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mConfirm = null;
    target.mCancel = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
