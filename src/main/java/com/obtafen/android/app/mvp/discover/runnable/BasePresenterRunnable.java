/*
 * Abstract base for delayed tasks that act on a DiscoverCommonChannelEventListener; subclasses
 * implement run() and reach the listener through the protected field set here.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePresenterRunnable implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(BasePresenterRunnable.class);
    protected DiscoverCommonChannelEventListener listener;

    public BasePresenterRunnable(DiscoverCommonChannelEventListener listener) {
        this.listener = listener;
    }

}
