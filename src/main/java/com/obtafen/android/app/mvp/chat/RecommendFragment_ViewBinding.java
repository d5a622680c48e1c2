/*
 * Binds RecommendFragment's refresh widgets, all required under the source view: two TextViews for
 * refresh-off and refresh-cost, the refresh module container, a LottieAnimationView and a red-dot
 * view. The cl_refresh view gets a debounced listener whose b override calls onRefreshClick; that
 * view is kept only in viewRefresh, not in the fragment. unbind runs once, nulling the five fields
 * and removing that listener.
 */
package com.obtafen.android.app.mvp.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  private View viewRefresh;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.mTvRefreshOff = Utils.findRequiredViewAsType(source, R.id.tv_refresh_off, "field 'mTvRefreshOff'", TextView.class);
    target.mTvRefreshCost = Utils.findRequiredViewAsType(source, R.id.tv_refresh_cost, "field 'mTvRefreshCost'", TextView.class);
    // The module container and the red dot are bound as plain Views, so their layout types are not
    // checked.
    target.mLlRefreshModule = Utils.findRequiredView(source, R.id.ll_refresh_module, "field 'mLlRefreshModule'");
    target.lottieRefresh = Utils.findRequiredViewAsType(source, R.id.lottieRefresh, "field 'lottieRefresh'", LottieAnimationView.class);
    target.mRefreshRedDot = Utils.findRequiredView(source, R.id.refresh_red_dot, "field 'mRefreshRedDot'");
    view = Utils.findRequiredView(source, R.id.cl_refresh, "method 'onRefreshClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRefreshOff = null;
    target.mTvRefreshCost = null;
    target.mLlRefreshModule = null;
    target.lottieRefresh = null;
    target.mRefreshRedDot = null;

    // Detaching the listener releases the fragment reference captured by the anonymous listener.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
