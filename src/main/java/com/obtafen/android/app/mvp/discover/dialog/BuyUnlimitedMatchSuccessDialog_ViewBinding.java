/*
 * Connects the unlimited-match purchase success dialog to its layout. The description text view is
 * stored on the dialog, and a confirm-button tap calls its no-argument confirm handler. Unbind
 * clears both and refuses to run twice.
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

public class BuyUnlimitedMatchSuccessDialog_ViewBinding implements Unbinder {
  private BuyUnlimitedMatchSuccessDialog target;

  private View confirmView;

  @UiThread
  public BuyUnlimitedMatchSuccessDialog_ViewBinding(final BuyUnlimitedMatchSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    target.mDes = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'mDes'", TextView.class);
    // The button is not stored on the dialog, only in confirmView, which unbind needs in order to
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed, because onConfirm takes no argument.
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyUnlimitedMatchSuccessDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes a repeat unbind fail at the check above.
    this.target = null;

    target.mDes = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
