/*
 * Binds EasterDailyDialog's views and click handlers. The constructor looks up each required view
 * in the inflated layout, writes it into the dialog's fields, and attaches debounced listeners
 * that call onConfirmClick or onCloseClick. unbind undoes this by nulling the dialog's fields and
 * detaching both listeners, and it can succeed only once.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class EasterDailyDialog_ViewBinding implements Unbinder {
  private EasterDailyDialog target;

  private View confirmBtnView;

  private View closeView;

  @UiThread
  public EasterDailyDialog_ViewBinding(EasterDailyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_bg, "field 'mTitleBg'");
    target.mTitleBg = view;
    target.mTitleTime = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'mTitleTime'", TextView.class);
    view = Utils.findRequiredView(source, 2131363699, "field 'mConfirmBtn' and method 'onConfirmClick'");
    target.mConfirmBtn = view;
    // Kept apart from target.mConfirmBtn so unbind can still remove the listener after it clears
    // the dialog's field.
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // The close view gets no field on the dialog, and only this binding holds a reference to it,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.common_dialog_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasterDailyDialog target = this.target;
    // A second unbind call finds target already null and throws instead of touching views that
    // were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleBg = null;
    target.mTitleTime = null;
    target.mConfirmBtn = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
