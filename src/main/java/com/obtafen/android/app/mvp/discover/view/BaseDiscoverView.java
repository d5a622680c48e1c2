package com.obtafen.android.app.mvp.discover.view;

/**
 * A part of the discover screen that the screen's view helper keeps and tears down with it.
 */
public interface BaseDiscoverView {

    /**
     * Releases what the view holds: pending callbacks, animations and listeners.
     */
    void destroy();

    /**
     * Stops a running countdown of the view; views without one have nothing to stop.
     */
    default void cancelCountdown() {
    }
}
