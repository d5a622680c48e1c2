/*
 * Wires BanStatusView's close control to onCloseClick without binding any fields, and removes that
 * click listener in unbind. The lookup fails if fl_ban_close is absent from the layout.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class BanStatusView_ViewBinding implements Unbinder {
  private BanStatusView target;

  private View closeView;

  @UiThread
  public BanStatusView_ViewBinding(BanStatusView target, View source) {
    this.target = target;

    View view;
    closeView = view = Utils.findRequiredView(source, R.id.fl_ban_close, "method 'onCloseClick'");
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
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
