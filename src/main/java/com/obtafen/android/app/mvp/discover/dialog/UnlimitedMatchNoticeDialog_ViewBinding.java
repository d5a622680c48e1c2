/*
 * Binds UnlimitedMatchNoticeDialog to its layout. The constructor finds the description TextView
 * and the confirm view, stores the first in the dialog, and wires a debounced click on the second
 * to onConfirmClick. unbind clears the dialog's field and removes the click listener, and it
 * throws if the binding was already cleared.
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

public class UnlimitedMatchNoticeDialog_ViewBinding implements Unbinder {
  private UnlimitedMatchNoticeDialog target;

  /**
   * The confirm view has no field on the dialog, so this reference is what lets unbind remove its
   * listener.
   */
  private View confirmView;

  @UiThread
  public UnlimitedMatchNoticeDialog_ViewBinding(UnlimitedMatchNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.mTvUnlimitedMatchDes = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_match_des, "field 'mTvUnlimitedMatchDes'", TextView.class);
    view = Utils.findRequiredView(source, 2131364075, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local keeps it usable for clearing the field after this.target is
    // nulled.
    UnlimitedMatchNoticeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvUnlimitedMatchDes = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
