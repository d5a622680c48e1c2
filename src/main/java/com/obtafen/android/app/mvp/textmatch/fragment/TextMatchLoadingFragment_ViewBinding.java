/*
 * Looks up three views of the loading fragment by resource id and stores them on the fragment: the
 * main content, a tip wrapper as a FrameLayout and a Lottie matching animation. No listeners are
 * attached, so unbind only nulls these fields, and a second unbind throws.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class TextMatchLoadingFragment_ViewBinding implements Unbinder {
  private TextMatchLoadingFragment target;

  @UiThread
  public TextMatchLoadingFragment_ViewBinding(TextMatchLoadingFragment target, View source) {
    this.target = target;

    // mMainContent is looked up without a type cast, so any view type satisfies it.
    target.mMainContent = Utils.findRequiredView(source, 2131363209, "field 'mMainContent'");
    target.mTipWrapper = Utils.findRequiredViewAsType(source, 2131362213, "field 'mTipWrapper'", FrameLayout.class);
    target.mLottieMatching = Utils.findRequiredViewAsType(source, 2131362903, "field 'mLottieMatching'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMatchLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContent = null;
    target.mTipWrapper = null;
    target.mLottieMatching = null;
  }
}
