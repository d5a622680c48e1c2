/*
 * Connects a PcCallStoreView to its inflated layout. The constructor looks up five required
 * TextViews by id and stores them in the view's fields, then wires the product row and the close
 * icon to onProductClick and onClose through debouncing click listeners. Those two clicked views
 * are kept here so unbind can detach their listeners. unbind clears the view's fields and
 * listeners, and a second call throws.
 */
package com.obtafen.android.app.mvp.videocall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class PcCallStoreView_ViewBinding implements Unbinder {
  private PcCallStoreView target;

  private View productView;

  private View closeView;

  @UiThread
  public PcCallStoreView_ViewBinding(final PcCallStoreView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view is not a TextView, and the
    // quoted field name goes into the error message.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_store_time, "field 'mTime'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_store_count, "field 'mCount'", TextView.class);
    target.mExtraCount = Utils.findRequiredViewAsType(source, R.id.tv_store_extra_count, "field 'mExtraCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_store_price, "field 'mPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_product, "method 'onProductClick'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the view's fields still be cleared after this.target is nulled, so the
    // binding counts as unbound before any cleanup runs.
    PcCallStoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mMoney = null;
    target.mCount = null;
    target.mExtraCount = null;
    target.mPrice = null;

    productView.setOnClickListener(null);
    productView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
