package com.obtafen.android.app.mvp.discover.dispatch;

/**
 * A handler only sees events it accepts, and returning true from handleEvent ends dispatch.
 */
public interface BaseEventHandler {

    void onFollowUp();

    /**
     * Handle event. if return true, process stop immediately
     */
    boolean handleEvent(BaseEvent event);

    boolean acceptsEvent(BaseEvent event);

    boolean needsFollowUp(BaseEvent event);

    void destroy();
}
