// Stand-in for lcodecore TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served): the
// footer that a TwinklingRefreshLayout shows while pulled up and while loading more: onPullingUp
// while pulled up, onPullReleasing while released, startAnim when loading starts, onFinish when it
// ends.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    /** Pulled up: fraction of the full height, the full height, the height now. */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** Released before loading: as onPullingUp. */
    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading starts. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** Loading ends. */
    void onFinish();

    void reset();
}
