package com.obtafen.android.app.widget.recycleview.pulltorefresh;

import com.obtafen.android.app.widget.recycleview.pulltorefresh.indicator.PtrIndicator;

/**
 * A header's view of the refresh: where the pull is, and the steps of the refresh.
 */
public interface PtrUIHandler {

    void onReset(PtrFrameLayout frame);

    void onRefreshPrepare(PtrFrameLayout frame);

    void onRefreshBegin(PtrFrameLayout frame);

    void onRefreshComplete(PtrFrameLayout frame);

    void onPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
