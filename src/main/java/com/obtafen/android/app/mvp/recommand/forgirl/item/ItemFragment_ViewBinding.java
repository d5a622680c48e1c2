/*
 * Connects ItemFragment to its view: the card container is assigned to the fragment, and clicks on
 * the close view call onCloseClicked through a debounced listener. unbind nulls the container,
 * detaches the listener, and refuses to run twice.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.item;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ItemFragment_ViewBinding implements Unbinder {
  private ItemFragment target;

  private View viewClose;

  @UiThread
  public ItemFragment_ViewBinding(final ItemFragment target, View source) {
    this.target = target;

    // A required lookup: the view must contain this id as a FrameLayout.
    target.mCardContainer = Utils.findRequiredViewAsType(source, 2131362210, "field 'mCardContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, 2131361920, "method 'onCloseClicked'");
    // The close view is held only by this binding, so that unbind can detach the listener, which
    // keeps a reference to the fragment.
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment target = this.target;
    // After the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardContainer = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
