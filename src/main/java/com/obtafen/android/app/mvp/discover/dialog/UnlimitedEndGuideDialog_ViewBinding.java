/*
 * Connects UnlimitedEndGuideDialog to its layout. The constructor finds each required view,
 * assigns the dialog's four view fields, and attaches debounced click listeners that call
 * onProductClick and onCloseClick. unbind clears those fields and detaches both listeners, and it
 * throws if called a second time.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class UnlimitedEndGuideDialog_ViewBinding implements Unbinder {
  private UnlimitedEndGuideDialog target;

  private View productContentView;

  private View closeView;

  @UiThread
  public UnlimitedEndGuideDialog_ViewBinding(UnlimitedEndGuideDialog target, View source) {
    this.target = target;

    View view;
    // This one view is both the mProductContent field and the click target for onProductClick, so
    // it is also kept in productContentView for unbind.
    view = Utils.findRequiredView(source, R.id.product_content, "field 'mProductContent' and method 'onProductClick'");
    target.mProductContent = view;
    productContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductClick();
      }
    });
    // Each lookup fails at bind time if the id is missing or the view is not a TextView, and the
    // error uses the quoted description.
    target.mProductDes = Utils.findRequiredViewAsType(source, R.id.product_des, "field 'mProductDes'", TextView.class);
    target.mGuideDes = Utils.findRequiredViewAsType(source, R.id.guide_des, "field 'mGuideDes'", TextView.class);
    target.mGuideDes2 = Utils.findRequiredViewAsType(source, R.id.guide_des2, "field 'mGuideDes2'", TextView.class);
    // The close view is held only by the binding, not by the dialog.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlimitedEndGuideDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeat call hit the exception above.
    this.target = null;

    target.mProductContent = null;
    target.mProductDes = null;
    target.mGuideDes = null;
    target.mGuideDes2 = null;

    productContentView.setOnClickListener(null);
    productContentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
