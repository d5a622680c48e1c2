// Stand-in for lcodecore TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served): the
// footer that a TwinklingRefreshLayout shows while pulled up and while loading more. Member names
// are the ones the app's footers implement: c while pulled up, d while released, b when loading
// starts, a when it ends.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    /** Pulled up: fraction of the full height, the full height, the height now. */
    void c(float fraction, float maxBottomHeight, float bottomHeight);

    /** Released before loading: as c. */
    void d(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading starts. */
    void b(float maxBottomHeight, float bottomHeight);

    /** Loading ends. */
    void a();

    void reset();
}
