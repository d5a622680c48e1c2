/*
 * Wires the rating dialog's up, down and close views to onRateUpClick, onRateDownClick and
 * onCloseClick through debouncing click listeners, which suppress rapid repeat clicks. No fields
 * of the dialog are set. Only the three views are kept, so unbind can remove their listeners.
 */
package com.obtafen.android.app.mvp.videocall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class PcgirlCallRateDialog_ViewBinding implements Unbinder {
  private PcgirlCallRateDialog target;

  private View rateUpView;

  private View rateDownView;

  private View closeView;

  @UiThread
  public PcgirlCallRateDialog_ViewBinding(final PcgirlCallRateDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with the quoted method name in the message.
    view = Utils.findRequiredView(source, R.id.pcg_rate_up, "method 'onRateUpClick'");
    rateUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pcg_rate_down, "method 'onRateDownClick'");
    rateDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateDownClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pcg_details_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The check runs before any view is touched. After the first call the view fields are null, so
    // a repeat call stops here with an IllegalStateException.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rateUpView.setOnClickListener(null);
    rateUpView = null;
    rateDownView.setOnClickListener(null);
    rateDownView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
