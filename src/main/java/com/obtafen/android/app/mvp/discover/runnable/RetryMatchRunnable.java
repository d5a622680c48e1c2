/*
 * Delayed task that calls the listener's onLoadMore when the retry flag is set, and otherwise
 * calls setEnabled(false) on it.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

public class RetryMatchRunnable extends BasePresenterRunnable {

    /**
     * Defaults to false, so run() disables the listener unless setRetry(true) was called first.
     */
    boolean retry = false;

    public RetryMatchRunnable(DiscoverCommonChannelEventListener listener) {
        super(listener);
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        if (retry) {
            listener.onLoadMore();
        } else {
            listener.setEnabled(false);
        }
    }
}
