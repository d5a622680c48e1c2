/*
 * Binds the main text-match fragment. The exit view is stored on the fragment and given a
 * debounced listener that passes the clicked view to onTextMatchExitClick, and a layout and a text
 * view are stored as plain fields. unbind nulls the three fields, removes the exit listener and
 * throws if called twice.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextMatchMainFragment_ViewBinding implements Unbinder {
  private TextMatchMainFragment target;

  private View viewMatchExit;

  @UiThread
  public TextMatchMainFragment_ViewBinding(final TextMatchMainFragment target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the fragment's mMatchExitView field and the reference kept here so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, 2131362545, "field 'mMatchExitView' and method 'onTextMatchExitClick'");
    target.mMatchExitView = view;
    viewMatchExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextMatchExitClick(v);
      }
    });
    target.llResidueDegree = Utils.findRequiredViewAsType(source, 2131362830, "field 'llResidueDegree'", LinearLayout.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, 2131364173, "field 'tvTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMatchMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchExitView = null;
    target.llResidueDegree = null;
    target.tvTimes = null;

    viewMatchExit.setOnClickListener(null);
    viewMatchExit = null;
  }
}
