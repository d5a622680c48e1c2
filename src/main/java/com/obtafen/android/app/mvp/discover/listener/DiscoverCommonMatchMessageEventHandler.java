/*
 * Relays engine events to one EventListener: each notify method calls exactly one listener method
 * with its arguments unchanged. DiscoverAGEventListener is a caller and invokes these on the UI
 * thread. The listener is fixed at construction and not null-checked, so it must be non-null
 * before any notify call.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.util.renderer.GLTextureView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverCommonMatchMessageEventHandler {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverCommonMatchMessageEventHandler.class);

    private EventListener listener;

    public DiscoverCommonMatchMessageEventHandler(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Passes on whatever int it gets; DiscoverAGEventListener passes the total volume when the
     * local speaker (uid 0) is present, else 0.
     */
    public void notifyVolumeChanged(int volume) {
        listener.onVolumeChanged(volume);
    }

    public void notifyUserMuted(int uid) {
        listener.onUserMuted(uid);
    }

    public void notifyUserOffline(int uid, int reason) {
        listener.onUserOffline(uid, reason);
    }

    /**
     * Maps to onRenderViewReady, the one notify method whose listener method name differs in form.
     */
    public void notifyRenderView(GLTextureView glTextureView) {
        listener.onRenderViewReady(glTextureView);
    }

    public void notifyUserJoined(int uid) {
        listener.onUserJoined(uid);
    }

    public interface EventListener {

        void onRenderViewReady(GLTextureView view);

        void onVolumeChanged(int volume);

        void onUserJoined(int uid);

        void onUserOffline(int uid, int reason);

        void onUserMuted(int uid);
    }
}
