/*
 * Finds the leave-message text and main content views under source and assigns them to
 * VoiceMatchLeaveFragment's fields; unbind clears both. A missing id, or a match_leave_text that
 * is not a TextView, throws during lookup. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VoiceMatchLeaveFragment_ViewBinding implements Unbinder {
  private VoiceMatchLeaveFragment target;

  @UiThread
  public VoiceMatchLeaveFragment_ViewBinding(VoiceMatchLeaveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredViewAsType(source, R.id.match_leave_text, "field 'mTextView'", TextView.class);
    target.mTextView = (TextView) view;
    view = Utils.findRequiredView(source, R.id.match_leave_main_content, "field 'mMainContent'");
    target.mMainContent = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMatchLeaveFragment target = this.target;
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTextView = null;
    target.mMainContent = null;
  }
}
