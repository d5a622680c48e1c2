/*
 * Looks up the mask background view by id and assigns it to VoiceMaskFragment.mMaskBackground;
 * unbind clears that field. Lookup throws if mask_background_view is absent from source. A second
 * unbind throws IllegalStateException because the first one nulls target.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VoiceMaskFragment_ViewBinding implements Unbinder {
  private VoiceMaskFragment target;

  @UiThread
  public VoiceMaskFragment_ViewBinding(VoiceMaskFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mask_background_view, "field 'mMaskBackground'");
    target.mMaskBackground = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMaskFragment target = this.target;
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMaskBackground = null;
  }
}
