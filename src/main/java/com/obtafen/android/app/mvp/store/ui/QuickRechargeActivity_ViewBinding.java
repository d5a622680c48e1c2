/*
 * Connects a QuickRechargeActivity to its layout. A container, a recycler, two text views and a
 * marquee text view go into the activity's fields. A debounced to-store view calls onToStoreClick
 * with the clicked view. The fields are valid from the constructor until the single allowed unbind
 * call, which clears them and the listener.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.view.MarqueeTextView;

public class QuickRechargeActivity_ViewBinding implements Unbinder {
  private QuickRechargeActivity target;

  private View toStoreView;

  @UiThread
  public QuickRechargeActivity_ViewBinding(final QuickRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    // All field lookups run before the listener is attached, so a missing or mistyped view throws
    // before any click handler exists.
    target.mContainer = Utils.findRequiredView(source, 2131362212, "field 'mContainer'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363150, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvChargeTip = Utils.findRequiredViewAsType(source, 2131364030, "field 'mTvChargeTip'", TextView.class);
    target.mUserGems = Utils.findRequiredViewAsType(source, 2131364199, "field 'mUserGems'", TextView.class);
    target.mTvExtraCoins = Utils.findRequiredViewAsType(source, 2131363772, "field 'mTvExtraCoins'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, 2131364178, "method 'onToStoreClick'");
    toStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        // Unlike the dialog handlers, this handler receives the clicked view as its argument.
        target.onToStoreClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRechargeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point the activity's view fields read as null, so code that runs after unbind
    // must not use them.
    target.mContainer = null;
    target.mRecyclerView = null;
    target.mTvChargeTip = null;
    target.mUserGems = null;
    target.mTvExtraCoins = null;

    // Detaching the listener releases the anonymous class that captures target, so the view no
    // longer holds the activity.
    toStoreView.setOnClickListener(null);
    toStoreView = null;
  }
}
