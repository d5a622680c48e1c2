/*
 * Binds a HiPlusFirstDiscountDialog's price and description text views from its root view, and
 * connects the close and get-discount views to the dialog's click handlers. The constructor fails
 * with IllegalStateException if any required id is missing or not a TextView. unbind clears the
 * fields once, then detaches both listeners.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class HiPlusFirstDiscountDialog_ViewBinding implements Unbinder {

  /**
   * Non-null only between construction and the first unbind. The null check in unbind relies on
   * this.
   */
  private HiPlusFirstDiscountDialog target;

  private View closeView;

  private View getDiscountView;

  /**
   * Must run on the UI thread, as the annotation declares, because it reads and modifies views.
   */
  @UiThread
  public HiPlusFirstDiscountDialog_ViewBinding(
      HiPlusFirstDiscountDialog target, View source) {
    this.target = target;

    View view;
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHiPlusContent = Utils.findRequiredViewAsType(source, R.id.tv_hi_plus_content, "field 'tvHiPlusContent'", TextView.class);
    target.tvHiPlusContent1 = Utils.findRequiredViewAsType(source, R.id.tv_hi_plus_content1, "field 'tvHiPlusContent1'", TextView.class);
    target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des1, "field 'tvDes1'", TextView.class);
    target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tvDes2'", TextView.class);
    // Close and get-discount have no dialog field, so closeView and getDiscountView are the only
    // references unbind can use to clear their listeners.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_hi_plus_discount, "method 'onGetHiPlusFirstDiscount'");
    getDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetHiPlusFirstDiscount(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiPlusFirstDiscountDialog target = this.target;
    // Throws on a second unbind, since the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOriginalPrice = null;
    target.tvPrice = null;
    target.tvHiPlusContent = null;
    target.tvHiPlusContent1 = null;
    target.tvDes1 = null;
    target.tvDes2 = null;

    // Detaching the listeners releases the captured dialog. Otherwise the views would keep it
    // reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    getDiscountView.setOnClickListener(null);
    getDiscountView = null;
  }
}
