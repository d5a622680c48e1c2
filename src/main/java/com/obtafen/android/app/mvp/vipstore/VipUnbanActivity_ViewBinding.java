/*
 * Connects VipUnbanActivity's annotated fields and click methods to the views under a given root.
 * The constructor fills the three TextView fields and attaches click listeners for the buy and
 * close buttons. unbind undoes all of this exactly once, clearing the target, the fields and both
 * listeners.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.R;

public class VipUnbanActivity_ViewBinding implements Unbinder {
  private VipUnbanActivity target;

  private View buyNowView;

  private View closeView;

  @UiThread
  public VipUnbanActivity_ViewBinding(VipUnbanActivity target, View source) {
    this.target = target;

    View view;
    target.mExtraInfoContent = Utils.findRequiredViewAsType(source, R.id.extra_info_content, "field \'mExtraInfoContent\'", TextView.class);
    target.mGetVipPrice = Utils.findRequiredViewAsType(source, R.id.get_vip_price, "field \'mGetVipPrice\'", TextView.class);
    // buy_now is looked up once and serves both the mBuyNow field and the onBuyNowClicked
    // listener.
    view = Utils.findRequiredView(source, R.id.buy_now, "field \'mBuyNow\' and method \'onBuyNowClicked\'");
    target.mBuyNow = Utils.castView(view, R.id.buy_now, "field \'mBuyNow\'", TextView.class);
    // Kept so that unbind can remove the listener.
    buyNowView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap starts only one purchase.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyNowClicked();
      }
    });
    // The close view has no field, only the close method.
    view = Utils.findRequiredView(source, R.id.close, "method \'close\'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipUnbanActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mExtraInfoContent = null;
    target.mGetVipPrice = null;
    target.mBuyNow = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
