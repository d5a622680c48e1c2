/*
 * Fills BlockListActivity's view fields from the source view: the block-list RecyclerView, the
 * empty-state view, the TwinklingRefreshLayout and the CustomTitleView. No click handlers are
 * attached here, so unbind only nulls these four fields after checking that it has not already
 * run.
 */
package com.obtafen.android.app.mvp.blocklist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class BlockListActivity_ViewBinding implements Unbinder {
  private BlockListActivity target;

  @UiThread
  public BlockListActivity_ViewBinding(BlockListActivity target, View source) {
    this.target = target;

    target.mRvBlockList = Utils.findRequiredViewAsType(source, R.id.rv_block, "field 'mRvBlockList'", RecyclerView.class);
    // The empty-state view is kept as a plain View, so no type check is made; any view with this
    // id is accepted.
    target.mLlBlockListEmpty = Utils.findRequiredView(source, R.id.ll_block_list_empty, "field 'mLlBlockListEmpty'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mCustomBlockListTitle = Utils.findRequiredViewAsType(source, R.id.custom_block_list_title, "field 'mCustomBlockListTitle'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.mRvBlockList = null;
    target.mLlBlockListEmpty = null;
    target.mRefreshLayout = null;
    target.mCustomBlockListTitle = null;
  }
}
