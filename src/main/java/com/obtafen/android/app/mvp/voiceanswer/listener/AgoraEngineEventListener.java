/*
 * Relays a few real-time audio engine events to the voice answer presenter. Each one is posted as
 * a Runnable through ThreadExecutor.runOnUiThread, so the presenter runs on the UI thread rather
 * than on the thread that delivered the event. A remote user going offline stops the session,
 * volume reports are passed on as they arrive, and duration updates pass on only the elapsed
 * value. The remaining callbacks have empty bodies and drop their events.
 */
package com.obtafen.android.app.mvp.voiceanswer.listener;

import com.obtafen.android.app.helper.AgoraEngineEventHandler;
import com.obtafen.android.app.mvp.voiceanswer.VoiceAnswerContract;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ThreadExecutor;

import io.agora.rtc.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraEngineEventListener implements AgoraEngineEventHandler.EventListener {
    private static final Logger logger = LoggerFactory.getLogger(AgoraEngineEventListener.class);
    /**
     * Set once by the constructor and used without a null check inside each posted Runnable, so a
     * null presenter fails later on the UI thread, not at construction.
     */
    private VoiceAnswerContract.Presenter presenter;

    public AgoraEngineEventListener(VoiceAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void onStreamMessage(int conURL, int blockSize, byte[] blockContent) {

    }

    @Override
    public void onUserOffline2(int uid, int wid) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.stop();
            }
        });
    }

    public void onConnectionLost() {

    }

    @Override
    public void onFirstRemoteVideoDecoded2(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int
            tv) {
        // The speakers array and tv are captured by the Runnable and read only when it runs, so
        // the presenter gets the same array reference the engine passed in.
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.onAudioVolumeChanged(speakers,tv);
            }
        });
    }

    @Override
    public void onAudioQuality2(int cur, int total, short width, short height) {

    }

    public void onVoiceDurationChanged(int elapse, int total) {
        // Only elapse reaches the presenter and total is dropped; for elapse 12 and total 60,
        // setVoiceDuration receives 12.
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.setVoiceDuration(elapse);
            }
        });
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    public void onNetworkQuality(int networkQuality, int fps) {

    }

    public void onFirstLocalAudioFrame(int elapsed) {

    }

    public void onFirstLocalVideoFrame(int elapsed) {

    }

    public void onFirstRemoteVideoFrame(int uid, int th, int th2, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {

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
    public void onUserJoined2(int uid, int elapsed) {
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
