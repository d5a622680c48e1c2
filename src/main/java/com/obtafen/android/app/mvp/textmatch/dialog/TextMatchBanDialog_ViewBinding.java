/*
 * Binds a TextMatchBanDialog's title, appeal and close text views from its root view, and sends
 * appeal and close clicks to the dialog's handlers. A missing id or non-TextView throws
 * IllegalStateException at construction. unbind nulls the three fields and removes both listeners,
 * and it may be called only once.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class TextMatchBanDialog_ViewBinding implements Unbinder {
  private TextMatchBanDialog target;

  private View appealView;

  private View closeView;

  @UiThread
  public TextMatchBanDialog_ViewBinding(TextMatchBanDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The appeal view is both stored on the dialog and kept in appealView. unbind needs that
    // second reference after nulling mAppeal.
    view = Utils.findRequiredView(source, R.id.tv_appeal, "field 'mAppeal' and method 'onAppealClick'");
    target.mAppeal = Utils.castView(view, R.id.tv_appeal, "field 'mAppeal'", TextView.class);
    appealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppealClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mClose' and method 'onCloseClick'");
    target.mClose = Utils.castView(view, R.id.tv_close, "field 'mClose'", TextView.class);
    closeView = view;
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
    TextMatchBanDialog target = this.target;
    // A second unbind throws because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAppeal = null;
    target.mClose = null;

    // Removing the listeners releases the dialog reference captured by each anonymous listener.
    appealView.setOnClickListener(null);
    appealView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
