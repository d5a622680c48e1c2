/*
 * Ties a review dialog to its inflated layout. The constructor binds the title, description,
 * submit, good, complain and input views onto the dialog's fields. It then hooks debounced click
 * listeners for submit, cancel, confirm and complain that call the matching dialog handler. Only
 * submit is both a dialog field and a click target; the other click targets live in this object
 * alone. unbind clears the dialog's fields and listeners once and throws on any later call.
 */
package com.obtafen.android.app.mvp.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReviewUsDialog_ViewBinding implements Unbinder {
  private ReviewUsDialog target;
  
  private View submitView;
  
  private View cancelView;
  
  private View confirmView;
  
  private View complainView;
  
  @UiThread
  public ReviewUsDialog_ViewBinding(final ReviewUsDialog target, View source) {
    this.target = target;
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131364174, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, 2131363672, "field 'mTvDesc'", TextView.class);
    // The description names both the field and the method because one lookup serves both. castView
    // fails if the view is not a TextView.
    View view = Utils.findRequiredView(source, 2131364324, "field 'mSubmit' and method 'onSubmitClick'");
    target.mSubmit = Utils.castView(view, 2131364324, "field 'mSubmit'", TextView.class);
    this.submitView = view;
    // The debouncing listener drops a repeat click that arrives before its posted re-enable has
    // run, so a quick double tap calls onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onSubmitClick();
          }
        });
    target.mGoodView = Utils.findRequiredView(source, 2131362725, "field 'mGoodView'");
    // mComplain is looked up under a different id than the view whose clicks call onComplain
    // below, so setting this field attaches no handler.
    target.mComplain = Utils.findRequiredView(source, 2131362623, "field 'mComplain'");
    target.mInputView = Utils.findRequiredViewAsType(source, 2131362304, "field 'mInputView'", EditText.class);
    // The cancel, confirm and complain views are not stored on the dialog. Keeping them here is
    // what lets unbind detach their listeners.
    view = Utils.findRequiredView(source, 2131362372, "method 'onCancelClick'");
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onCancelClick();
          }
        });
    view = Utils.findRequiredView(source, 2131364294, "method 'onConfirmClick'");
    this.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onConfirmClick();
          }
        });
    view = Utils.findRequiredView(source, 2131363680, "method 'onComplain'");
    this.complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onComplain();
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ReviewUsDialog reviewUsDialog = this.target;
    // A null target shows that unbind has already run.
    if (reviewUsDialog != null) {
      this.target = null;
      reviewUsDialog.mTvTitle = null;
      reviewUsDialog.mTvDesc = null;
      reviewUsDialog.mSubmit = null;
      reviewUsDialog.mGoodView = null;
      reviewUsDialog.mComplain = null;
      reviewUsDialog.mInputView = null;
      // Fields are cleared before listeners are removed. This order works because removal uses the
      // views retained here, not the dialog's fields.
      this.submitView.setOnClickListener(null);
      this.submitView = null;
      this.cancelView.setOnClickListener(null);
      this.cancelView = null;
      this.confirmView.setOnClickListener(null);
      this.confirmView = null;
      this.complainView.setOnClickListener(null);
      this.complainView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
