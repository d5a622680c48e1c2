/*
 * Receives Agora RTC engine callbacks and re-posts the handled ones to the UI thread through
 * ThreadExecutor, where they are forwarded to a DiscoverCommonMatchMessageEventHandler. Five
 * callbacks are forwarded: uid assignment, volume indication, network quality, user offline and
 * first decoded remote video, the last after building a render view for the uid. All other engine
 * callbacks are empty.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.helper.AgoraEngineEventHandler;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.util.ThreadExecutor;

import io.agora.rtc2.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverAGEventListener implements AgoraEngineEventHandler.EventListener {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverAGEventListener.class);

    /**
     * Target of every forwarded event; onAudioVolumeIndication and onNetworkQuality2 guard against
     * it being null, the other forwarding callbacks call it directly.
     */
    private DiscoverCommonMatchMessageEventHandler handler;

    public DiscoverAGEventListener(DiscoverCommonMatchMessageEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onUidAssigned(final int uid) {
        logger.debug("user joined channel");

        // Only the notification is posted; the debug log above runs on the calling thread.
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.notifyUserJoined(uid);
            }
        });
    }

    @Override
    public void onRequestToken2() { }

    @Override
    public void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed) { }

    @Override
    public void onAudioQuality2(final int uid, final int quality, final short delay, final short lost) { }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // With no handler the event is dropped before any UI-thread work is posted.
        if (handler == null) {
            return;
        }

        // A null or empty speaker array produces no notification at all, not a notification with
        // 0.
        if (speakers == null || speakers.length == 0) {
            return;
        }

        // Stays 0 unless an entry with uid 0 is found; the loop stops at the first such entry.
        int attach = 0;

        // Only the local speaker (uid 0) reports the total volume; otherwise 0 is passed on
        for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : speakers) {
            if (volumeInfo.uid == 0) {
                attach = totalVolume;
                break;
            }
        }

        // Despite the name this holds the volume chosen above. Example: speakers with uids 5 and 0
        // and totalVolume 80 give 80; speakers with only uid 5 give 0.
        int uid = attach;

        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable runs later on the UI thread than the check
                // above.
                if (handler == null) {
                    return;
                }

                handler.notifyVolumeChanged(uid);
            }
        });
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) { }

    @Override
    public void onLastmileQuality(int quality) { }

    @Override
    public void onRemoteVideoStats(final IRtcEngineEventHandler.RemoteVideoStats stats) { }

    @Override
    public void onTokenPrivilegeWillExpire(String token) { }

    /**
     * Only the uid is forwarded, and it goes to notifyUserMuted; no quality values arrive in this
     * callback.
     */
    @Override
    public void onNetworkQuality2(final int uid) {
        if (handler == null) {
            return;
        }

        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }

                handler.notifyUserMuted(uid);
            }
        });
    }

    /**
     * Unlike the volume and network callbacks, this one calls the handler without a null check, so
     * the handler must be set.
     */
    @Override
    public void onUserOffline2(final int uid, final int reason) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logger.debug("onUserOffline");
                handler.notifyUserOffline(uid, reason);
            }
        });
    }

    @Override
    public void onUserJoined2(int uid, int elapsed) { }

    @Override
    public void onFirstRemoteVideoDecoded2(final int uid, int width, int height, int elapsed) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The render view for the uid is created inside the runnable, so GLTextureView
                // construction happens on the UI thread before it is handed on.
                handler.notifyRenderView(AgoraEngineWorkerHelper.getInstance().createRenderView(uid));
            }
        });
    }

    @Override
    public void onAudioMixingStateChanged2() { }

    @Override
    public void onJoinChannelSuccess2(String channel, int uid, int elapsed) { }
}
