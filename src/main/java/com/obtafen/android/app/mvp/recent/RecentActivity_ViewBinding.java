/*
 * Wires RecentActivity to its layout: eight views are assigned to the activity's fields, and three
 * views get debounced click listeners that call back into the activity. The message-count view is
 * both a field and a click source, so it is looked up once and then cast. The binding keeps its
 * own references to the three clickable views. a() nulls the activity's fields and then detaches
 * and drops those listeners, and it throws if it is called a second time.
 */
package com.obtafen.android.app.mvp.recent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RecentActivity_ViewBinding implements Unbinder {
  private RecentActivity target;

  private View viewSupMsgCount;

  private View viewBack;

  private View viewGoNow;

  @UiThread
  public RecentActivity_ViewBinding(final RecentActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener. The description names both uses, so
    // that a missing view reports each of them.
    view = Utils.findRequiredView(source, 2131363887, "field 'mSupMsgCountView' and method 'onSupMsgCountClick'");
    target.mSupMsgCountView = Utils.castView(view, 2131363887, "field 'mSupMsgCountView'", TextView.class);
    viewSupMsgCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onSupMsgCountClick(v);
      }
    });
    target.mRecentEmptyPage = Utils.findRequiredViewAsType(source, 2131362799, "field 'mRecentEmptyPage'", RelativeLayout.class);
    target.mEmptyDes = Utils.findRequiredViewAsType(source, 2131364026, "field 'mEmptyDes'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363151, "field 'mRecyclerView'", RecyclerView.class);
    target.mPreviewCardContainer = Utils.findRequiredViewAsType(source, 2131362211, "field 'mPreviewCardContainer'", FrameLayout.class);
    // mPreviewLayer and mLlInit are bound as plain View, so any view type with these ids is
    // accepted.
    target.mPreviewLayer = Utils.findRequiredView(source, 2131362633, "field 'mPreviewLayer'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131363164, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mLlInit = Utils.findRequiredView(source, 2131362730, "field 'mLlInit'");
    // The back and go-now views are not stored on the activity. Only this binding holds them, so
    // that a() can clear their listeners.
    view = Utils.findRequiredView(source, 2131362496, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131364027, "method 'onGoNowClick'");
    viewGoNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        // Unlike the other two handlers, onGoNowClick receives no view argument.
        target.onGoNowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    RecentActivity target = this.target;
    // target is cleared on the first call, so a repeated call throws instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupMsgCountView = null;
    target.mRecentEmptyPage = null;
    target.mEmptyDes = null;
    target.mRecyclerView = null;
    target.mPreviewCardContainer = null;
    target.mPreviewLayer = null;
    target.mRefreshLayout = null;
    target.mLlInit = null;

    // The listeners hold the final target captured by the constructor, so detaching them lets go
    // of the activity even though the field above is already null.
    viewSupMsgCount.setOnClickListener(null);
    viewSupMsgCount = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGoNow.setOnClickListener(null);
    viewGoNow = null;
  }
}
