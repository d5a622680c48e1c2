/*
 * Binds StoreActivity's title view, recycler, loading view and marquee text view from a root view.
 * Debounced clicks on the free-gem view go to onFreeGemClick. The activity's fields are valid only
 * between construction and unbind. unbind nulls them, removes the listener and refuses a second
 * call.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.MarqueeTextView;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View freeGemView;

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, 2131362103, "field 'mTitleView'", CustomTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363155, "field 'mRecyclerView'", RecyclerView.class);
    // mStoreLoading is taken as a plain View, so any view type under this id is accepted.
    target.mStoreLoading = Utils.findRequiredView(source, 2131362920, "field 'mStoreLoading'");
    target.mTvExtraCoins = Utils.findRequiredViewAsType(source, 2131363772, "field 'mTvExtraCoins'", MarqueeTextView.class);
    // Field lookups finish before this, so a layout missing any field view throws before the
    // listener is attached.
    view = Utils.findRequiredView(source, 2131362424, "method 'onFreeGemClick'");
    freeGemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onFreeGemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mStoreLoading = null;
    target.mTvExtraCoins = null;

    // Removing the listener drops the anonymous class, which captures target and would otherwise
    // keep the activity reachable from this view.
    freeGemView.setOnClickListener(null);
    freeGemView = null;
  }
}
