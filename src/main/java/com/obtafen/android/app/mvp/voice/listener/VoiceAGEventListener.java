/*
 * Receives Agora RTC engine callbacks and relays four of them: volume indication, a remote user
 * going offline, a remote user muting audio and a remote user joining. Each of the four is wrapped
 * in a Runnable posted through ThreadExecutor.runOnUiThread, so the VoiceMatchMessageEventHandler,
 * and through it the presenter, runs on the UI thread and not on the thread that delivered the
 * callback. Every other callback has an empty body.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.helper.AgoraEngineEventHandler;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ThreadExecutor;

import io.agora.rtc.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceAGEventListener implements AgoraEngineEventHandler.EventListener {

    /**
     * Receives all four relayed events, each from inside a UI-thread runnable.
     */
    private VoiceMatchMessageEventHandler matchMessageEventHandler;

    private final static Logger logger = LoggerFactory.getLogger(VoiceAGEventListener.class);

    public VoiceAGEventListener(VoiceMatchMessageEventHandler matchMessageEventHandler) {
        this.matchMessageEventHandler = matchMessageEventHandler;
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfo, final int totalVolume) {
        // The parameters are final so the anonymous Runnable can capture them; the array reference
        // is captured as is, so the handler reads its contents when the runnable runs.
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                matchMessageEventHandler.dispatchVolumeInfo(audioVolumeInfo, totalVolume);
            }
        });
    }

    @Override
    public void onUserOffline2(final int uid, final int reason) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reason code goes on to the handler, which does not pass it to the presenter.
                logger.debug("onUserOffline");
                matchMessageEventHandler.dispatchUserOffline(uid, reason);
            }
        });
    }

    public void onConnectionStateChanged(int state, int reason) {

    }

    public void onError(int error) {

    }

    @Override
    public void onFirstRemoteVideoDecoded2(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {

    }

    /**
     * The muted value is handed on, but the handler passes only the uid to the presenter.
     */
    public void onUserMuteAudio(final int uid, final int muted) {
        ThreadExecutor.runOnUiThread(new Runnable() {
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
    public void onUserJoined2(final int uid, int elapsed) {
        // Unlike the other relays, this logs on the calling thread before posting.
        logger.debug("user joined channel");
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                matchMessageEventHandler.dispatchUserJoined(uid);
            }
        });
    }

    public void onConnectionLost() {

    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onAudioQuality2(int uid, int quality, short delay, short lost) {

    }

    @Override
    public void onRequestToken2() {
    }

    @Override
    public void onUidAssigned(int uid) {
    }

    @Override
    public void onAudioMixingStateChanged2() {
    }

    @Override
    public void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onNetworkQuality2(int rx) {
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }
}
