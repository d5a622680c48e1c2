/*
 * Looks up the main_recyclerview RecyclerView under the source view and assigns it to
 * ConversationFragment.mMainRecyclerView; unbind nulls that field once.
 */
package com.obtafen.android.app.mvp.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'mMainRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind throws IllegalStateException, so callers must
    // release the binding exactly once.
    this.target = null;

    target.mMainRecyclerView = null;
  }
}
