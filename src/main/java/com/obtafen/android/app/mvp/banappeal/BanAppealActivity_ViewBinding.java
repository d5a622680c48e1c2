/*
 * Finds the FrameLayout layout_ban_appeal under the source view and stores it in
 * BanAppealActivity.mContainer; unbind nulls that field once and throws on a repeated call.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class BanAppealActivity_ViewBinding implements Unbinder {
  private BanAppealActivity target;

  @UiThread
  public BanAppealActivity_ViewBinding(BanAppealActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a FrameLayout, so a
    // mismatched layout fails at bind time rather than on first use.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_ban_appeal, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanAppealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
