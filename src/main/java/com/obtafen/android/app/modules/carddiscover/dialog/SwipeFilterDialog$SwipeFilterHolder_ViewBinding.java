/*
 * Generated view binding for a language filter row holder: the constructor finds the required
 * TextView in the row view and stores it in the holder, and unbind releases it.
 */
package com.obtafen.android.app.modules.carddiscover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class SwipeFilterDialog$SwipeFilterHolder_ViewBinding implements Unbinder {
  private SwipeFilterDialog.SwipeFilterHolder target;

  @UiThread
  public SwipeFilterDialog$SwipeFilterHolder_ViewBinding(SwipeFilterDialog.SwipeFilterHolder target,
      View source) {
    this.target = target;

    target.mSelectName = Utils.findRequiredViewAsType(source, R.id.dialog_select_my_fun, "field 'mSelectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeFilterDialog.SwipeFilterHolder target = this.target;
    // Target is nulled on the first unbind, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectName = null;
  }
}
