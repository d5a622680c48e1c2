/*
 * Connects a terms-update dialog to its layout. The constructor fetches the policy text view into
 * the dialog and routes taps on the confirm and disagree buttons to the dialog's handlers. Unbind
 * reverses each step and may run only once.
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

public class AgreementUpdateDialog_ViewBinding implements Unbinder {
  private AgreementUpdateDialog target;

  /**
   * Button views are kept here, not on the dialog, so unbind can still reach them to detach their
   * listeners.
   */
  private View confirmButtonView;

  private View disagreeButtonView;

  @UiThread
  public AgreementUpdateDialog_ViewBinding(final AgreementUpdateDialog target, View source) {
    this.target = target;

    View view;
    target.tvTermsPolicy = Utils.findRequiredViewAsType(source, R.id.tv_terms_and_policy, "field 'tvTermsPolicy'", TextView.class);
    // The quoted description only feeds the error message ButterKnife raises when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmClicked'");
    confirmButtonView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onDisagreeClick'");
    disagreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDisagreeClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementUpdateDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTermsPolicy = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    disagreeButtonView.setOnClickListener(null);
    disagreeButtonView = null;
  }
}
