/*
 * Attaches a PrimeGetCoins to its layout. The constructor finds the four annotated child views by
 * id, casts each to its field type and assigns it, then wires the close icon to onCloseClicked.
 * The close icon is held only for its listener and has no field on the target. unbind() works
 * once, nulling the target reference, the four fields and the close listener; a second call
 * throws.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;

public class PrimeGetCoins_ViewBinding implements Unbinder {
  private PrimeGetCoins target;

  private View closeView;

  @UiThread
  public PrimeGetCoins_ViewBinding(final PrimeGetCoins target, View source) {
    this.target = target;

    View view;
    target.llPurse = Utils.findRequiredViewAsType(source, R.id.ll_purse, "field 'llPurse'", LinearLayout.class);
    target.tvPurseGems = Utils.findRequiredViewAsType(source, R.id.tv_purse_gems, "field 'tvPurseGems'", TextView.class);
    target.tvPurseTip = Utils.findRequiredViewAsType(source, R.id.tv_purse_tip, "field 'tvPurseTip'", TextView.class);
    target.lottieGems = Utils.findRequiredViewAsType(source, R.id.lottie_gems, "field 'lottieGems'", LottieAnimationView.class);
    // The description names only the method, because this view has no matching field on the
    // target.
    view = Utils.findRequiredView(source, R.id.iv_purse_close, "method 'onCloseClicked'");
    // Kept only so unbind() can detach the listener.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimeGetCoins target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so any repeat call hits the exception above.
    this.target = null;

    target.llPurse = null;
    target.tvPurseGems = null;
    target.tvPurseTip = null;
    target.lottieGems = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
