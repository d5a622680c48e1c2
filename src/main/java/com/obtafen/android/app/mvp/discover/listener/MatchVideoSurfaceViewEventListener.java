/*
 * Relays video surface events to the discover presenter and logs each one at debug level. Playback
 * error and completion take the same path: the video is released, then the video state is reported
 * as false. A prepared video reports true.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.helper.MatchVideoSurfaceViewHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.view.MatchVideoSurfaceView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchVideoSurfaceViewEventListener implements MatchVideoSurfaceViewHelper.EventListener {

    private static final Logger logger = LoggerFactory.getLogger(MatchVideoSurfaceViewEventListener.class);

    private DiscoverContract.Presenter presenter;

    public MatchVideoSurfaceViewEventListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRenderError() {
        logger.debug("onRenderError");
        presenter.onRenderError();
    }

    @Override
    public void onVideoPrepared(MatchVideoSurfaceView mVideoView) {
        logger.debug("onVideoPrepared");
        presenter.onVideoStateChanged(true);
    }

    @Override
    public void onPlayError() {
        logger.debug("onPlayError");
        // Release comes before the state change, so the presenter sees the stopped state only
        // after the video is released.
        presenter.releaseVideo(null);
        presenter.onVideoStateChanged(false);
    }

    @Override
    public void onFaceDetected() {
        logger.debug("onFaceDetected");
        // No face data is passed; the presenter is called with null.
        presenter.onFaceDetected(null);
    }

    @Override
    public void onViewPrepared(MatchVideoSurfaceView mVideoView, long progress) {
        logger.debug("onViewPrepared");
        // Only this callback hands the view and its progress to the presenter; onVideoPrepared
        // passes only true.
        presenter.onVideoViewPrepared(mVideoView, progress);
    }

    @Override
    public void onVideoCompletion() {
        logger.debug("onVideoCompletion");
        presenter.releaseVideo(null);
        presenter.onVideoStateChanged(false);
    }

    @Override
    public void onError() {
        logger.debug("onError");
        // Unlike onPlayError, this neither releases the video nor changes the video state here.
        presenter.onVideoError();
    }


}
