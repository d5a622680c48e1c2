/*
 * Connects a FirstPolicyDialog to its inflated layout. The constructor looks up three views into
 * the dialog's fields and attaches debounced click listeners that forward to onConfirmClick and
 * onAgreeClick. It keeps the clicked views so that unbind can detach those listeners later. The
 * constructor runs on the UI thread after inflation, and unbind may run only once.
 */
package com.obtafen.android.app.mvp.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public class FirstPolicyDialog_ViewBinding implements Unbinder {
  private FirstPolicyDialog target;

  /**
   * This is held only so unbind can remove the listener; the same object is also stored in
   * target.mConfirmView.
   */
  private View confirmButtonView;

  private View agreeButtonView;

  @UiThread
  public FirstPolicyDialog_ViewBinding(FirstPolicyDialog target, View view) {
    this.target = target;

    target.mDes = Utils.findRequiredViewAsType(view, R.id.txt_des, "field 'mDes'", TextView.class);
    target.mAgreeView = Utils.findRequiredViewAsType(view, R.id.check_img, "field 'mAgreeView'", ImageView.class);
    // The view is looked up once and used both as a typed field and as the click source. A missing
    // id or a wrong type throws IllegalStateException naming the field.
    View view1 = Utils.findRequiredView(view, R.id.txt_confirm, "field 'mConfirmView' and method 'onConfirmClick'");
    target.mConfirmView = Utils.castView(view1, R.id.txt_confirm, "field 'mConfirmView'", DefaultBtnTextView.class);
    confirmButtonView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    // The checkbox layout gets a click handler but no field, so taps anywhere in that layout reach
    // onAgreeClick.
    view1 = Utils.findRequiredView(view, R.id.layout_checkbox, "method 'onAgreeClick'");
    agreeButtonView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before the rest makes a second unbind throw
    // instead of touching references that are already cleared.
    FirstPolicyDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDes = null;
    target.mAgreeView = null;
    target.mConfirmView = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
  }
}
