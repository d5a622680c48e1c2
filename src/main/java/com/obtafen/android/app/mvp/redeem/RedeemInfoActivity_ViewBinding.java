/*
 * Assigns RedeemInfoActivity's title view and RecyclerView from the source view, and clears them
 * again on unbind.
 */
package com.obtafen.android.app.mvp.redeem;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.view.CustomTitleView;

/**
 * Binds only the title view and the list, with no listeners, so unbind() has nothing to detach.
 */
public class RedeemInfoActivity_ViewBinding implements Unbinder {
  private RedeemInfoActivity target;

  /**
   * target is not declared final here because no listener captures it.
   */
  @UiThread
  public RedeemInfoActivity_ViewBinding(RedeemInfoActivity target, View source) {
    this.target = target;

    // Both lookups are required. A missing id or a wrong view type stops binding at that line.
    target.mTitleView = Utils.findRequiredViewAsType(source, 2131362089, "field 'mTitleView'", CustomTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363136, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw before the activity's fields are
    // touched.
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
  }
}
