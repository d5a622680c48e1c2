/*
 * Finds the failed-message text and main content views under source and assigns them to
 * VoiceMatchFailedFragment's fields; unbind clears both. A missing id, or a match_failed_text that
 * is not a TextView, throws during lookup. unbind throws IllegalStateException if the binding was
 * already cleared.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VoiceMatchFailedFragment_ViewBinding implements Unbinder {
  private VoiceMatchFailedFragment target;

  @UiThread
  public VoiceMatchFailedFragment_ViewBinding(VoiceMatchFailedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredViewAsType(source, R.id.match_failed_text, "field 'mMatchFailedText'", TextView.class);
    target.mMatchFailedText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.match_failed_main_content, "field 'mMainContent'");
    target.mMainContent = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMatchFailedFragment target = this.target;
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMatchFailedText = null;
    target.mMainContent = null;
  }
}
