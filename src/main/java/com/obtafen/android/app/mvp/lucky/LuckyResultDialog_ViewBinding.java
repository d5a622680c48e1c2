/*
 * Links a LuckyResultDialog to its inflated view. It finds five views by id and stores them in the
 * dialog's fields. Taps on the close icon and the confirm text go through debounced listeners to
 * onClickClose and onClickConfirm. ButterKnife.bind in the dialog's onViewCreated creates this
 * binding, so the fields are set before prize data is written into them. unbind clears the fields
 * and listeners, and it throws if run twice.
 */
package com.obtafen.android.app.mvp.lucky;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class LuckyResultDialog_ViewBinding implements Unbinder {
  private LuckyResultDialog target;

  private View closeView;

  private View confirmView;

  @UiThread
  public LuckyResultDialog_ViewBinding(LuckyResultDialog target, View view) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(view, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    // The close icon is both the closeIv field and a click source, so it is also kept in closeView
    // for unbind.
    View view1 = Utils.findRequiredView(view, R.id.button_close_iv, "field 'closeIv' and method 'onClickClose'");
    target.closeIv = Utils.castView(view1, R.id.button_close_iv, "field 'closeIv'", ImageView.class);
    closeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'contentTv'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.dialog_confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view1, R.id.dialog_confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    // This view is required like the rest, so a layout without R.id.trialDes makes binding throw
    // before onViewCreated can set its visibility.
    target.trialDes = Utils.findRequiredViewAsType(view, R.id.trialDes, "field 'trialDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyResultDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iconIv = null;
    target.closeIv = null;
    target.contentTv = null;
    target.confirmTv = null;
    target.trialDes = null;

    // Removing the listeners stops a late tap from reaching a dialog that has already been
    // unbound.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
