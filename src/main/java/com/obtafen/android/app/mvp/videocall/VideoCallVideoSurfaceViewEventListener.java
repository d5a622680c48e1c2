/*
 * Turns events from a match video surface into calls on a video-call presenter. Video preparation
 * marks the video prepared, and view preparation hands over the playback position and the surface
 * view. Render, play, completion and generic errors hide the video. Each callback writes a debug
 * log line first, and face detection does nothing else.
 */
package com.obtafen.android.app.mvp.videocall;

import com.obtafen.android.app.helper.MatchVideoSurfaceViewHelper;
import com.obtafen.android.app.mvp.discover.listener.MatchVideoSurfaceViewEventListener;
import com.obtafen.android.app.view.MatchVideoSurfaceView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoCallVideoSurfaceViewEventListener implements MatchVideoSurfaceViewHelper.EventListener {
    private static final Logger logger = LoggerFactory.getLogger(MatchVideoSurfaceViewEventListener.class);
    /**
     * Set once in the constructor. Every callback except onFaceDetected dereferences it, so a null
     * presenter fails at the first such event.
     */
    private VideoCallContract.Presenter presenter;

    public VideoCallVideoSurfaceViewEventListener(VideoCallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRenderError() {
        logger.debug("onRenderError");
        presenter.setVideoVisible(false);
    }

    @Override
    public void onVideoPrepared(MatchVideoSurfaceView matchVideoSurfaceView) {
        logger.debug("onVideoPrepared");
        presenter.setVideoPrepared(true);
    }

    @Override
    public void onSmileReceived() {
        logger.debug("onSmileReceived");
        // No value is passed through, so the presenter's onSmileReceived must accept null.
        presenter.onSmileReceived(null);
    }

    @Override
    public void onPlayError() {
        logger.debug("onPlayError");
        // A play error both hides the video and clears the prepared flag, so the video is not
        // prepared again until the next onVideoPrepared. onRenderError and onError only hide it
        // and leave the flag as it was.
        presenter.setVideoVisible(false);
        presenter.setVideoPrepared(false);
    }

    @Override
    public void onFaceDetected() {
        logger.debug("onFaceDetected");
    }

    @Override
    public void onViewPrepared(MatchVideoSurfaceView matchVideoSurfaceView, long currentPosition) {
        logger.debug("onViewPrepared");
        presenter.setVideoPosition(currentPosition);
        presenter.setVideoSurfaceView(matchVideoSurfaceView);
    }

    @Override
    public void onVideoCompletion() {
        logger.debug("onVideoCompletion");
        presenter.setVideoVisible(false);
        presenter.setVideoPrepared(false);
    }

    @Override
    public void onError() {
        logger.debug("onError");
        presenter.setVideoVisible(false);
    }
}
