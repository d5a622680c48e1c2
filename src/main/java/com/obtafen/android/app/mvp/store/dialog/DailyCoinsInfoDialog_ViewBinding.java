/*
 * Attaches a DailyCoinsInfoDialog to its views. Two description text views are stored in the
 * dialog's fields, and a debounced confirm view forwards to onConfirmClick. unbind clears both
 * fields and the listener once; calling it again throws IllegalStateException.
 */
package com.obtafen.android.app.mvp.store.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyCoinsInfoDialog_ViewBinding implements Unbinder {
  private DailyCoinsInfoDialog target;

  private View confirmView;

  @UiThread
  public DailyCoinsInfoDialog_ViewBinding(final DailyCoinsInfoDialog target, View source) {
    this.target = target;

    View view;
    target.mDes2 = Utils.findRequiredViewAsType(source, 2131363656, "field 'mDes2'", TextView.class);
    target.mDes3 = Utils.findRequiredViewAsType(source, 2131363657, "field 'mDes3'", TextView.class);
    view = Utils.findRequiredView(source, 2131363655, "method 'onConfirmClick'");
    confirmView = view;
    // The debouncing listener ignores further clicks until the main thread finishes its current
    // pass, so a fast double tap reaches onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyCoinsInfoDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDes2 = null;
    target.mDes3 = null;

    // Removing the listener releases the anonymous class that captures target, so the confirm view
    // no longer keeps the dialog alive.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
