package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.helper.AgoraEngineEventHandler;
import com.obtafen.android.app.util.ActivityUtil;

import io.agora.rtc.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forwards Agora engine events to the match handler. Only volume, user offline, mute and user
 * joined are passed on; the other events are ignored.
 */
public class VoiceAGEventListener implements AgoraEngineEventHandler.EventListener {

    private VoiceMatchMessageEventHandler matchMessageEventHandler;

    private final static Logger logger = LoggerFactory.getLogger(VoiceAGEventListener.class);

    public VoiceAGEventListener(VoiceMatchMessageEventHandler matchMessageEventHandler) {
        this.matchMessageEventHandler = matchMessageEventHandler;
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfo, final int totalVolume) {
        // Every forwarded event is posted to the UI thread, so the handler and presenter always
        // run there. The parameters are final so the Runnable can capture them.
        ActivityUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                matchMessageEventHandler.dispatchVolumeInfo(audioVolumeInfo, totalVolume);
            }
        });
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        ActivityUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logger.debug("onUserOffline");
                matchMessageEventHandler.dispatchUserOffline(uid, reason);
            }
        });
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserMuteAudio(final int uid, final int muted) {
        ActivityUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                matchMessageEventHandler.dispatchUserMuteAudio(uid, muted);
            }
        });
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {

    }

    @Override
    public void onUserJoined(final int uid) {
        // This log runs on the calling thread before the post, whereas onUserOffline logs inside
        // the Runnable.
        logger.debug("user joined channel");
        ActivityUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                matchMessageEventHandler.dispatchUserJoined(uid);
            }
        });
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {

    }
}
