/*
 * Connects the four views of the streak-calendar row holder by id under the row's root view,
 * including the sign-in board and the shine text view, and releases them in unbind. It follows the
 * same lifecycle as the one-day row binding: construct once per holder, then unbind at most once.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.mvp.dailyrewards.DailyRewardsSignInBoard;
import com.obtafen.android.app.view.DefaultShineBtnTextView;

public class DailyTaskAdapter$RowdaysCalenderViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DailyTaskAdapter.RowdaysCalenderViewHolder target;

  @UiThread
  public DailyTaskAdapter$RowdaysCalenderViewHolder_ViewBinding(DailyTaskAdapter.RowdaysCalenderViewHolder target,
      View source) {
    this.target = target;

    target.mDes = Utils.findRequiredViewAsType(source, 2131363657, "field 'mDes'", TextView.class);
    target.mClaimText = Utils.findRequiredViewAsType(source, 2131363656, "field 'mClaimText'", TextView.class);
    target.mNewText = Utils.findRequiredViewAsType(source, 2131363658, "field 'mNewText'", DefaultShineBtnTextView.class);
    target.mRewardsSignInBoard = Utils.findRequiredViewAsType(source, 2131361906, "field 'mRewardsSignInBoard'", DailyRewardsSignInBoard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTaskAdapter.RowdaysCalenderViewHolder target = this.target;
    // Calling unbind twice throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDes = null;
    target.mClaimText = null;
    target.mNewText = null;
    target.mRewardsSignInBoard = null;
  }
}
