/*
 * Connects AppInfoEventIceBreakView's annotated fields and click methods to views in the given
 * layout, and undoes this in unbind. ButterKnife.bind in the view's constructor creates this
 * binding. Each required lookup fails if its id is missing, and the quoted text names the field or
 * method in that failure. The two row views are kept here so that unbind can still remove their
 * click listeners after the target's fields are nulled.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class AppInfoEventIceBreakView_ViewBinding implements Unbinder {
  private AppInfoEventIceBreakView target;

  private View msgView1Click;
  private View msgView2Click;

  @UiThread
  public AppInfoEventIceBreakView_ViewBinding(AppInfoEventIceBreakView target, View source) {
    this.target = target;

    View msgView1;
    View msgView2;
    msgView1 = Utils.findRequiredView(source, R.id.layout_app_info_event_msg_1, "field 'appInfoEventMsgView1' and method 'onMsg1Click'");
    target.appInfoEventMsgView1 = (View) msgView1;
    msgView1Click = msgView1;
    // The debouncing listener filters rapid repeat clicks before onMsg1Click applies its own
    // DoubleClickUtil check.
    msgView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsg1Click();
      }
    });
    msgView2 = Utils.findRequiredView(source, R.id.layout_app_info_event_msg_2, "field 'appInfoEventMsgView2' and method 'onMsg2Click'");
    target.appInfoEventMsgView2 = (View) msgView2;
    msgView2Click = msgView2;
    msgView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsg2Click();
      }
    });
    target.appInfoEventMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_app_info_event_msg_1, "field 'appInfoEventMsg1'", TextView.class);
    target.appInfoEventMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_app_info_event_msg_2, "field 'appInfoEventMsg2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoEventIceBreakView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once appInfoEventMsg1 is null, showMessages returns early.
    target.appInfoEventMsgView1 = null;
    target.appInfoEventMsgView2 = null;
    target.appInfoEventMsg1 = null;
    target.appInfoEventMsg2 = null;

    // Removing the listeners stops the row views from calling into a target whose fields are gone.
    msgView1Click.setOnClickListener(null);
    msgView1Click = null;
    msgView2Click.setOnClickListener(null);
    msgView2Click = null;
  }
}
