/*
 * Wires RequestVoiceCallDialog to its layout. The constructor looks up the description text view
 * and the confirm and cancel rows in the source view. It attaches debouncing click listeners that
 * call onConfirmClick and onCancelClick. unbind reverses this by clearing the dialog's field and
 * both listeners, and it may run only once per binding.
 */
package com.obtafen.android.app.mvp.chat.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class RequestVoiceCallDialog_ViewBinding implements Unbinder {
  private RequestVoiceCallDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public RequestVoiceCallDialog_ViewBinding(RequestVoiceCallDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the source view, naming the field or
    // method in the message, so a layout mismatch fails at bind time.
    target.mDes = Utils.findRequiredViewAsType(source, R.id.request_des, "field 'mDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.row_confirm, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.row_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestVoiceCallDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDes = null;

    // Detaching the listeners stops later clicks on these rows from reaching the released dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
