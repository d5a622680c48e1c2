/*
 * Binds SuperMsgGiftDialog's title and RecyclerView into its fields and routes clicks on two more
 * views to onConfirmClick and onCancelClick. The constructor throws if any id is missing from
 * source. a() then clears the fields and detaches both listeners, and it may run only once.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class SuperMsgGiftDialog_ViewBinding implements Unbinder {
  private SuperMsgGiftDialog target;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public SuperMsgGiftDialog_ViewBinding(final SuperMsgGiftDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.bh0, "field 'mTitle'", TextView.class);
    // Only bound here; no adapter or layout manager is set on the RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ayt, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bgx, "method 'onConfirmClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bgw, "method 'onCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    // Kept in a local because this.target is nulled first, which makes any later a() call throw,
    // while the fields below still need clearing.
    SuperMsgGiftDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops the references to the dialog that they captured.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
