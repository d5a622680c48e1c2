/*
 * Connects VoiceFragment to its inflated layout. The constructor looks up the vertical pager and
 * the permission panel into the fragment's fields and makes the mic-enable view call
 * onMicEnableClick through a debouncing listener. unbind undoes all of this.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.VerticalViewPager;

public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  private View micEnableView;

  @UiThread
  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", VerticalViewPager.class);
    target.mPermissionContent = Utils.findRequiredView(source, R.id.mPermissionContent, "field 'mPermissionContent'");
    View view;
    view = Utils.findRequiredView(source, R.id.micEnableView, "method 'onMicEnableClick'");
    micEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMicEnableClick();
      }
    });
  }

  /**
   * Works once only: the cleared target makes a second call throw, and the click listener is
   * removed before the view reference is dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewPager = null;
    target.mPermissionContent = null;

    micEnableView.setOnClickListener(null);
    micEnableView = null;
  }
}
