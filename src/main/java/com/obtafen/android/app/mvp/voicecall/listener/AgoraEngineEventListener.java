/*
 * Passes a few voice-engine callbacks on to the voice-call presenter and ignores the rest. Three
 * callbacks do work: volume indication, joining our own channel and a remote user joining. Each
 * wraps its presenter call in a Runnable given to ThreadExecutor.runOnUiThread, so the presenter
 * is reached on the UI thread and never directly from the engine's callback thread. All other
 * callbacks have empty bodies.
 */
package com.obtafen.android.app.mvp.voicecall.listener;

import com.obtafen.android.app.helper.AgoraEngineEventHandler;
import com.obtafen.android.app.mvp.voicecall.VoiceCallContract;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ThreadExecutor;

import io.agora.rtc.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraEngineEventListener implements AgoraEngineEventHandler.EventListener {
    private static final Logger logger = LoggerFactory.getLogger(AgoraEngineEventListener.class);
    /**
     * Set once in the constructor and never null-checked, so a null presenter fails only when one
     * of the three forwarding Runnables runs.
     */
    private VoiceCallContract.Presenter presenter;

    public AgoraEngineEventListener(VoiceCallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
        // The Runnable runs after this method returns, so it captures the speakers array reference
        // and the totalVolume value (both final) and hands them to the presenter later.
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.onAudioVolumeIndication(speakers, totalVolume);
            }
        });
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    public void onRejoinChannelSuccess() {

    }

    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every successful join of our own channel mutes the local microphone, whatever
                // its state was before.
                presenter.setMicrophoneMuted(true);
            }
        });
    }

    @Override
    public void onUserJoined2(final int uid, int elapsed) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The remote user's uid becomes the argument to setCallStage; the elapsed time is
                // dropped.
                presenter.setCallStage(uid);
            }
        });
    }

    @Override
    public void onUserOffline2(final int uid, int reason) {

    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality, int elapsed) {

    }

    public void onWarning(String msg, int err, int elapsed) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    public void onLocalAudioStats(int quality, int delay, short lost, short rxLost) {

    }

    public void onConnectionLost(int uid) {

    }

    public void onRemoteVideoSizeChanged(int uid, int width, int height, int rotation) {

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
    public void onFirstRemoteVideoDecoded2(int uid, int width, int height, int elapsed) {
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

    @Override
    public void onAudioQuality2(int uid, int quality, short delay, short lost) {
    }
}
