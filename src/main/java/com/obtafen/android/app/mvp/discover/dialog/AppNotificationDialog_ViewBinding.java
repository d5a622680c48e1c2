/*
 * Connects a notification dialog to its layout. The pager, tab strip and confirm text view are
 * stored on the dialog, and taps on the confirm view call its click handler. Unbind clears all
 * three fields and removes the listener.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.R;

public class AppNotificationDialog_ViewBinding implements Unbinder {
  private AppNotificationDialog target;

  private View confirmView;

  @UiThread
  public AppNotificationDialog_ViewBinding(final AppNotificationDialog target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab'", TabLayout.class);
    // One lookup serves both the field and the click handler: the found view is first checked as a
    // TextView for the field, and then the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.notification_confirm, "field 'mConfirmView' and method 'onConfirmButtonClick'");
    target.mConfirmView = Utils.castView(view, R.id.notification_confirm, "field 'mConfirmView'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmButtonClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppNotificationDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewPager = null;
    target.mTab = null;
    target.mConfirmView = null;

    // The listener is removed through the binding's own reference because the dialog's field was
    // already cleared above.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
