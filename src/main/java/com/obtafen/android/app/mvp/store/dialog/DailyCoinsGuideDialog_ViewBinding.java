/*
 * Binds a DailyCoinsGuideDialog's nine text views and two clickable areas from a root view. The
 * constructor must run before the dialog reads any of those fields. Each clickable area is
 * debounced and forwards to onDailyCoinsClick or onProductClick. unbind undoes all of this exactly
 * once, nulling the fields and detaching both listeners.
 */
package com.obtafen.android.app.mvp.store.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyCoinsGuideDialog_ViewBinding implements Unbinder {
  private DailyCoinsGuideDialog target;

  /**
   * Held so unbind can remove the product listener; null once unbound.
   */
  private View productView;

  /**
   * Held so unbind can remove the daily-coins listener; null once unbound.
   */
  private View dailyCoinsView;

  @UiThread
  public DailyCoinsGuideDialog_ViewBinding(final DailyCoinsGuideDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, 2131363653, "field 'mTitle'", TextView.class);
    target.mDailyTotalCount = Utils.findRequiredViewAsType(source, 2131363654, "field 'mDailyTotalCount'", TextView.class);
    target.mDailyDes = Utils.findRequiredViewAsType(source, 2131363650, "field 'mDailyDes'", TextView.class);
    target.mDailyPrice = Utils.findRequiredViewAsType(source, 2131363652, "field 'mDailyPrice'", TextView.class);
    target.mDailyCount = Utils.findRequiredViewAsType(source, 2131363649, "field 'mDailyCount'", TextView.class);
    target.mDailyOff = Utils.findRequiredViewAsType(source, 2131363651, "field 'mDailyOff'", TextView.class);
    target.mCommonPrice = Utils.findRequiredViewAsType(source, 2131363648, "field 'mCommonPrice'", TextView.class);
    target.mCommonCount = Utils.findRequiredViewAsType(source, 2131363647, "field 'mCommonCount'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, 2131364003, "field 'tvPrivacy'", TextView.class);
    // The local view is reused for both clickable lookups, so each result must be saved in its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, 2131362660, "method 'onDailyCoinsClick'");
    dailyCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onDailyCoinsClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362661, "method 'onProductClick'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onProductClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyCoinsGuideDialog target = this.target;
    // A second call throws instead of silently doing nothing, because the target and listener
    // fields are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mDailyTotalCount = null;
    target.mDailyDes = null;
    target.mDailyPrice = null;
    target.mDailyCount = null;
    target.mDailyOff = null;
    target.mCommonPrice = null;
    target.mCommonCount = null;
    target.tvPrivacy = null;

    // Detaching the listener drops the anonymous class, which captures target, so the view no
    // longer keeps the dialog reachable.
    dailyCoinsView.setOnClickListener(null);
    dailyCoinsView = null;
    productView.setOnClickListener(null);
    productView = null;
  }
}
