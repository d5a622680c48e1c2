/*
 * Binds a PcgVideoCallReceiveView to its avatar, description and price views and sends accept and
 * reject taps to the target's handlers. Lookups fail on a missing id or a wrong type. unbind,
 * allowed once, clears the fields and detaches both listeners.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PcgVideoCallReceiveView_ViewBinding implements Unbinder {
  private PcgVideoCallReceiveView target;

  private View acceptView;

  private View rejectView;

  /**
   * Runs on the main thread. The accept and reject views have no target field, so the private
   * fields are the only references kept to them.
   */
  @UiThread
  public PcgVideoCallReceiveView_ViewBinding(final PcgVideoCallReceiveView target, View source) {
    this.target = target;

    target.mCircleAvatar = Utils.findRequiredViewAsType(source, 2131362034, "field 'mCircleAvatar'", CircleImageView.class);
    target.mDes = Utils.findRequiredViewAsType(source, 2131364127, "field 'mDes'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, 2131364128, "field 'mPrice'", TextView.class);
    View view = Utils.findRequiredView(source, 2131363272, "method 'onAcceptBtnClicked'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131363273, "method 'onRejectBtnClicked'");
    rejectView = view;
    // The reject listener shares the debounce guard with the accept listener, so a quick tap on
    // both sends only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRejectBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PcgVideoCallReceiveView target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleAvatar = null;
    target.mDes = null;
    target.mPrice = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // target.
    acceptView.setOnClickListener(null);
    acceptView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}
