/*
 * Binds MatchLoadingFragment's main content view, tip wrapper FrameLayout and Lottie animation
 * view, and nulls all three in unbind. Nothing is listened to, so the binding's only state is the
 * fragment reference, which unbind clears and then checks on any later call.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;

public class MatchLoadingFragment_ViewBinding implements Unbinder {
    private MatchLoadingFragment target;

    @UiThread
    public MatchLoadingFragment_ViewBinding(MatchLoadingFragment matchLoadingFragment, View view) {
        this.target = matchLoadingFragment;
        matchLoadingFragment.mMainContent = Utils.findRequiredView(view, R.id.matching_main_content, "field 'mMainContent'");
        // Both typed lookups check the class, so the layout must supply a FrameLayout here and a
        // LottieAnimationView for the animation id.
        matchLoadingFragment.mTipWrapper = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.tip_wrapper, "field 'mTipWrapper'", FrameLayout.class);
        matchLoadingFragment.mLottieView = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.norma_lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MatchLoadingFragment matchLoadingFragment = this.target;
        if (matchLoadingFragment != null) {
            this.target = null;
            matchLoadingFragment.mMainContent = null;
            matchLoadingFragment.mTipWrapper = null;
            matchLoadingFragment.mLottieView = null;
            return;
        }
        // A second unbind finds target null and ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
