/*
 * Generated view binding for the filter dialog: the constructor assigns the RecyclerView found in
 * the inflated layout and routes clicks on the root view to onRootClick, and unbind drops both
 * references.
 */
package com.obtafen.android.app.modules.carddiscover.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class SwipeFilterDialog_ViewBinding implements Unbinder {
  private SwipeFilterDialog target;

  private View rootView;

  @UiThread
  public SwipeFilterDialog_ViewBinding(final SwipeFilterDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_fun, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_root, "method 'onRootClick'");
    rootView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before onRootClick's own
    // double-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Clearing the listener stops the root view from keeping the dialog reachable after unbind.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
