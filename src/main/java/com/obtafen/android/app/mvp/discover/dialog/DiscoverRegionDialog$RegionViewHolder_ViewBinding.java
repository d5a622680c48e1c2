/*
 * Binds the nine views of one region list row into the fields of a RegionViewHolder and clears
 * them again. The constructor finds each view by id under the row's source view, and unbind
 * releases them; unbind works once per binding.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.R;

public class DiscoverRegionDialog$RegionViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding whose fields have already been cleared.
   */
  private DiscoverRegionDialog.RegionViewHolder target;

  @UiThread
  public DiscoverRegionDialog$RegionViewHolder_ViewBinding(
      DiscoverRegionDialog.RegionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from the row layout or its view has a different type.
    target.mCbItemSelectRegion = Utils.findRequiredViewAsType(source, R.id.cb_item_select_region, "field 'mCbItemSelectRegion'", CheckBox.class);
    target.mIvItemSelectRegion = Utils.findRequiredViewAsType(source, R.id.iv_item_select_region, "field 'mIvItemSelectRegion'", ImageView.class);
    target.mTvItemSelectRegion = Utils.findRequiredViewAsType(source, R.id.tv_item_select_region, "field 'mTvItemSelectRegion'", TextView.class);
    // The sale badge, coin icon and ban cover are held as plain View, so these lookups check
    // presence only and do no cast.
    target.mRegionSale = Utils.findRequiredView(source, R.id.region_sale, "field 'mRegionSale'");
    target.mRegionCoinIcon = Utils.findRequiredView(source, R.id.region_coin_icon, "field 'mRegionCoinIcon'");
    target.mOriginalCount = Utils.findRequiredViewAsType(source, R.id.original_count, "field 'mOriginalCount'", TextView.class);
    target.mShowCount = Utils.findRequiredViewAsType(source, R.id.show_count, "field 'mShowCount'", TextView.class);
    target.mRegionCountTip = Utils.findRequiredViewAsType(source, R.id.region_count_tip, "field 'mRegionCountTip'", TextView.class);
    target.mViewBanCover = Utils.findRequiredView(source, R.id.view_ban_cover, "field 'mViewBanCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverRegionDialog.RegionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind reaches the check above and throws instead of
    // nulling the fields twice.
    this.target = null;

    target.mCbItemSelectRegion = null;
    target.mIvItemSelectRegion = null;
    target.mTvItemSelectRegion = null;
    target.mRegionSale = null;
    target.mRegionCoinIcon = null;
    target.mOriginalCount = null;
    target.mShowCount = null;
    target.mRegionCountTip = null;
    target.mViewBanCover = null;
  }
}
