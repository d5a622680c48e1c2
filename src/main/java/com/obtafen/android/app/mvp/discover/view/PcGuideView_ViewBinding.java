/*
 * Binds a PcGuideView to five display views in its source layout and wires an accept control and a
 * close control to the target's onAccept and onClose handlers. The constructor finds each view by
 * id and fails on a missing id or a wrong type. unbind clears the fields, detaches both listeners,
 * and may run only once.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PcGuideView_ViewBinding implements Unbinder {
  private PcGuideView target;

  private View acceptView;

  private View closeView;

  /**
   * Runs on the main thread. The image and text fields are cast on lookup, while the two click
   * views are held only in the private fields so unbind can later detach them.
   */
  @UiThread
  public PcGuideView_ViewBinding(final PcGuideView target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, 2131362526, "field 'mAvatar'", ImageView.class);
    target.mDes = Utils.findRequiredViewAsType(source, 2131364125, "field 'mDes'", TextView.class);
    target.feeTextView = Utils.findRequiredViewAsType(source, 2131363702, "field 'feeTextView'", TextView.class);
    target.feeDiscountTextView = Utils.findRequiredViewAsType(source, 2131363703, "field 'feeDiscountTextView'", TextView.class);
    target.mSkipText = Utils.findRequiredViewAsType(source, 2131364126, "field 'mSkipText'", TextView.class);
    View view = Utils.findRequiredView(source, 2131364246, "method 'onAccept'");
    acceptView = view;
    // The debouncing listener ignores a tap that comes too soon after another debounced tap, so
    // onAccept and onClose cannot both fire from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccept();
      }
    });
    view = Utils.findRequiredView(source, 2131362527, "method 'onClose'");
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
    PcGuideView target = this.target;
    // Fails here on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mDes = null;
    target.feeTextView = null;
    target.feeDiscountTextView = null;
    target.mSkipText = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
