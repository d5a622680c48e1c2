// Stand-in for lcodecore TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served): told
// when a header's closing animation has ended.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
