// Stand-in for lcodecore TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served): the
// refresh and load-more callbacks, each empty unless overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    public void onFinishRefresh() {
    }

    public void onFinishLoadMore() {
    }
}
