/*
 * Fills the public view fields of a PrimeProductAdapter.ViewHolder from an item's root view. Each
 * of the eight fields is looked up by id, cast to its declared type and assigned, and a missing id
 * throws at bind time. No click listeners are wired, so unbinding only has fields to clear.
 * unbind() may be called once; it drops the target reference and nulls all eight fields, and a
 * second call throws.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.productchoose.TouchFeedbackView;

public class PrimeProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is the only marker of a cleared binding.
   */
  private PrimeProductAdapter.ViewHolder target;

  @UiThread
  public PrimeProductAdapter$ViewHolder_ViewBinding(PrimeProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view whose class doesn't match the requested type also throws here, for example a
    // feedback_view that is not a TouchFeedbackView.
    target.discountTips = Utils.findRequiredViewAsType(source, R.id.discount_tips, "field 'discountTips'", TextView.class);
    target.productCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'productCount'", TextView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productEAPrice = Utils.findRequiredViewAsType(source, R.id.product_e_a_price, "field 'productEAPrice'", TextView.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'feedbackView'", TouchFeedbackView.class);
    target.downSelect = Utils.findRequiredViewAsType(source, R.id.down_select, "field 'downSelect'", LinearLayout.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'wrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable for the resets after this.target is nulled.
    PrimeProductAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.discountTips = null;
    target.productCount = null;
    target.productTitle = null;
    target.productPrice = null;
    target.productEAPrice = null;
    target.feedbackView = null;
    target.downSelect = null;
    target.wrapper = null;
  }
}
