/*
 * Receives RTC engine events from AgoraEngineEventHandler and forwards three of them to the
 * video-answer presenter; every other callback is left empty. Each forwarded event is wrapped in a
 * Runnable and handed to ThreadExecutor.post, so the presenter is called when that task runs, not
 * inside the engine callback. A remote user going offline leads to leaveChannel. A remote user
 * joining leads to removeRemoteUser with that uid. The first decoded remote video frame leads to a
 * render view being created for the uid and passed to setRemoteVideo.
 */
package com.obtafen.android.app.mvp.videoanswer;

import com.obtafen.android.app.helper.AgoraEngineEventHandler;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.util.ThreadExecutor;

import io.agora.rtc2.IRtcEngineEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraEngineEventListener implements AgoraEngineEventHandler.EventListener {
    private static final Logger logger =
            LoggerFactory.getLogger(com.obtafen.android.app.mvp.videocall.AgoraEngineEventListener.class);

    /**
     * Set once in the constructor and read by every posted task when it runs, so it must be
     * non-null by then.
     */
    private VideoAnswerContract.Presenter presenter;

    public AgoraEngineEventListener(VideoAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUidAssigned(int uid) {

    }

    @Override
    public void onAudioQuality2(int uid, int quality, short delay, short lost) {

    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {

    }

    @Override
    public void onFirstRemoteAudioFrame(final int uid, final int elapsed2) {

    }

    @Override
    public void onLastmileQuality(final int quality) {

    }

    @Override
    public void onRemoteVideoStats(final IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    @Override
    public void onRequestToken2() {

    }

    @Override
    public void onFirstRemoteVideoFrame2(final int uid, final int width, final int height, final int elapsed2) {

    }

    @Override
    public void onAudioMixingStateChanged2() {

    }

    @Override
    public void onJoinChannelSuccess2(final String channelName, final int uid, final int elapsed2) {

    }

    @Override
    public void onTokenPrivilegeWillExpire(final String token) {

    }

    @Override
    public void onNetworkQuality2(int uid) {

    }

    /**
     * Neither uid nor reason is used: any remote user going offline makes the presenter leave the
     * channel, passing false and the fixed source "agora".
     */
    @Override
    public void onUserOffline2(final int uid, final int reason) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                presenter.leaveChannel(false, "agora");
            }
        });
    }

    /**
     * The uid is final so the posted task captures it and passes the joined user's uid to
     * removeRemoteUser.
     */
    @Override
    public void onUserJoined2(final int uid, int elapsed2) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                presenter.removeRemoteUser(uid);
            }
        });
    }

    /**
     * Width and height are not forwarded; only the uid reaches the posted task.
     */
    @Override
    public void onFirstRemoteVideoDecoded2(final int uid, int width, int height, final int elapsed2) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The remote view is created when the posted task runs, not when the decode
                // event arrives.
                android.view.View surfaceView = AgoraEngineWorkerHelper.getInstance().createRenderView(uid);
                presenter.setRemoteVideo(surfaceView, uid);
            }
        });

    }
}
