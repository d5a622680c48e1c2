/*
 * Routes video engine callbacks to the video-call presenter. Only three callbacks act (remote user
 * offline, remote user joined, first remote video frame decoded), and the rest are empty. Each
 * acting callback wraps its presenter call in a Runnable passed to ThreadExecutor.runOnUiThread
 * instead of calling the presenter directly. The presenter given to the constructor is the only
 * target for the listener's lifetime.
 */
package com.obtafen.android.app.mvp.videocall;

import com.obtafen.android.app.helper.AgoraEngineEventHandler;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.util.ThreadExecutor;

import io.agora.rtc2.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraEngineEventListener implements AgoraEngineEventHandler.EventListener {
    private static final Logger logger = LoggerFactory.getLogger(AgoraEngineEventListener.class);

    private VideoCallContract.Presenter presenter;

    public AgoraEngineEventListener(VideoCallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestToken2() {

    }

    @Override
    public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline2(int uid, int reason) {
        // Any remote user going offline is reported as a lost connection with cause "agora". The
        // uid and reason are not used, so every departure looks the same to the presenter.
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.onConnectionChanged(false, "agora");
            }
        });

    }

    @Override
    public void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onUserJoined2(final int uid, int elapsed) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.onUserJoined(uid);
            }
        });
    }

    @Override
    public void onAudioQuality2(int uid, int quality, short delay, short lost) {

    }

    @Override
    public void onFirstRemoteVideoDecoded2(final int uid, int width, int height, int elapsed) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The render view is created only when the remote user's first video frame has
                // been decoded. The presenter then gets the view together with the uid to attach
                // it.
                presenter.bindRemoteView(AgoraEngineWorkerHelper.getInstance().createRenderView(uid), uid);
            }
        });
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {

    }

    @Override
    public void onAudioMixingStateChanged2() {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakerInfos, int totalVolume) {

    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onNetworkQuality2(int uid) {

    }

    @Override
    public void onUidAssigned(int uid) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }
}
