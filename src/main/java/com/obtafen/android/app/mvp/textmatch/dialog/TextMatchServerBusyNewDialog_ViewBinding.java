/*
 * Binds a server-busy dialog: two text views are stored on the dialog, and three clickable views
 * get debounced listeners that pass the clicked view to the dialog's continue, go-to-video and
 * close handlers. The clickable views are kept in fields only so unbind can remove their
 * listeners. unbind then nulls both the dialog's text fields and these references.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextMatchServerBusyNewDialog_ViewBinding implements Unbinder {
  private TextMatchServerBusyNewDialog target;

  private View viewContinue;

  private View viewGoToVideo;

  private View viewClose;

  @UiThread
  public TextMatchServerBusyNewDialog_ViewBinding(TextMatchServerBusyNewDialog target,
      View source) {
    this.target = target;

    View view;
    // mGoToVideo is looked up by a different id from the go-to-video click target, so the text
    // stored here and the area that takes the click are distinct views.
    target.mGoToVideo = Utils.findRequiredViewAsType(source, 2131363830, "field 'mGoToVideo'", TextView.class);
    target.mTvServerBusyTip = Utils.findRequiredViewAsType(source, 2131364111, "field 'mTvServerBusyTip'", TextView.class);
    view = Utils.findRequiredView(source, 2131363634, "method 'onContinueClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362723, "method 'onGoToVideoClick'");
    viewGoToVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToVideoClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362393, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMatchServerBusyNewDialog target = this.target;
    // A null target marks a finished unbind, so calling again throws instead of touching
    // references that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoToVideo = null;
    target.mTvServerBusyTip = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewGoToVideo.setOnClickListener(null);
    viewGoToVideo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
