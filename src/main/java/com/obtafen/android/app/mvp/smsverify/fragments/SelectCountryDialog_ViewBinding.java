/*
 * Wires a SelectCountryDialog to its layout. The constructor looks up the recycler and the
 * QuickIndexView by id, stores them in the dialog's fields, and attaches a debounced click
 * listener that forwards to onBackClicked. unbind is called once when the views are no longer
 * needed. It clears those fields and the listener, and a second call throws.
 */
package com.obtafen.android.app.mvp.smsverify.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.view.QuickIndexView;

public class SelectCountryDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected and rejected.
   */
  private SelectCountryDialog target;

  /**
   * Kept only so that unbind can detach the listener attached in the constructor.
   */
  private View backView;

  @UiThread
  public SelectCountryDialog_ViewBinding(final SelectCountryDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view found is not a RecyclerView,
    // so a layout mismatch fails here rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363310, "field 'mRecyclerView'", RecyclerView.class);
    target.mQV = Utils.findRequiredViewAsType(source, 2131364311, "field 'mQV'", QuickIndexView.class);
    view = Utils.findRequiredView(source, 2131362227, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mQV = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
