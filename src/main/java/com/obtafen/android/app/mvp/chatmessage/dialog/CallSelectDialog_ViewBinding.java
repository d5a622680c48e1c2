/*
 * Connects CallSelectDialog to its layout. The constructor finds the video, voice and close frames
 * and gives each a debouncing click listener that calls onVideoClick, onVoiceClick or
 * onCancelClick. No fields of the dialog are assigned. The three views are kept only so that
 * unbind can detach their listeners, and unbind may run just once.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class CallSelectDialog_ViewBinding implements Unbinder {
  private CallSelectDialog target;

  private View videoView;

  private View voiceView;

  private View closeView;

  @UiThread
  public CallSelectDialog_ViewBinding(CallSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the source view, so a layout lacking
    // any of the three frames fails at bind time.
    view = Utils.findRequiredView(source, R.id.video_frame, "method 'onVideoClick'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_frame, "method 'onVoiceClick'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_frame, "method 'onCancelClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws at the check above.
    this.target = null;

    videoView.setOnClickListener(null);
    videoView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
