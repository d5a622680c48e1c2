/*
 * Connects RankUserActivity to its inflated layout: the constructor finds the card container and
 * the close button in the source view, and close clicks go to onCloseClick. unbind undoes both
 * steps and may run only once for each binding.
 */
package com.obtafen.android.app.mvp.rank;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RankUserActivity's card container and close button; the close listener holds the activity
 * until unbind() removes it.
 */
public class RankUserActivity_ViewBinding implements Unbinder {
  private RankUserActivity target;

  private View viewClose;

  @UiThread
  public RankUserActivity_ViewBinding(final RankUserActivity target, View source) {
    this.target = target;

    // A required lookup: the source layout must hold this id as a FrameLayout, or binding fails
    // here.
    target.mCardContainer = Utils.findRequiredViewAsType(source, 2131362224, "field 'mCardContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, 2131362493, "method 'onCloseClick'");
    // The button is kept here, not on the activity, so that unbind can still reach it to detach
    // its listener.
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankUserActivity target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardContainer = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
