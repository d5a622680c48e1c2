/*
 * Fills four view fields of a DialogStoreActivity from a root view and clears them again in
 * unbind. No click handlers are attached, so unbind only nulls fields. It throws if the bindings
 * were already cleared.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.MarqueeTextView;

public class DialogStoreActivity_ViewBinding implements Unbinder {
  private DialogStoreActivity target;

  @UiThread
  public DialogStoreActivity_ViewBinding(DialogStoreActivity target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, so mContainer gets no type check. The three typed
    // lookups after it do check their type.
    target.mContainer = Utils.findRequiredView(source, 2131362212, "field 'mContainer'");
    target.mTitleView = Utils.findRequiredViewAsType(source, 2131362103, "field 'mTitleView'", CustomTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363155, "field 'mRecyclerView'", RecyclerView.class);
    // This lookup fails if the view under this id is not a MarqueeTextView.
    target.mTvExtraCoins = Utils.findRequiredViewAsType(source, 2131363772, "field 'mTvExtraCoins'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogStoreActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first marks the binding as used, so any later unbind call throws.
    this.target = null;

    target.mContainer = null;
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mTvExtraCoins = null;
  }
}
