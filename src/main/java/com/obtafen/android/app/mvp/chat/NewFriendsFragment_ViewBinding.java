/*
 * Assigns NewFriendsFragment its main RecyclerView and the empty_data_view from the source view,
 * with no click handling; unbind clears both fields and throws if repeated.
 */
package com.obtafen.android.app.mvp.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class NewFriendsFragment_ViewBinding implements Unbinder {
  private NewFriendsFragment target;

  @UiThread
  public NewFriendsFragment_ViewBinding(NewFriendsFragment target, View source) {
    this.target = target;

    target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'mMainRecyclerView'", RecyclerView.class);
    // noDataView is taken as a plain View, so only its presence in the layout is required, not its
    // type; a missing id still throws.
    target.noDataView = Utils.findRequiredView(source, R.id.empty_data_view, "field 'noDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainRecyclerView = null;
    target.noDataView = null;
  }
}
