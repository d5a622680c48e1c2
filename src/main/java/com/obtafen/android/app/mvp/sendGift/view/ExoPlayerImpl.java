/*
 * Adapts a SimpleExoPlayer to the alpha player's IMediaPlayer interface by forwarding each control
 * call to it and turning the player's callbacks into the four listener calls. initMediaPlayer must
 * run before any other call, because every other method uses player, which is null until then. The
 * expected order is setDataSource, prepareAsync, then start once onPrepared fires. The preparing
 * flag is set by prepareAsync, cleared by reset, and read by onPlayerStateChanged, which ties each
 * prepare to exactly one onPrepared call.
 */
package com.obtafen.android.app.mvp.sendGift.view;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.ss.ugc.android.alpha_player.player.IMediaPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The media player that VideoGiftView hands to the alpha player's controller: an ExoPlayer that
 * plays the gift's local mp4 file onto the controller's surface and reports prepared, first frame,
 * completion and errors to the controller's listeners.
 */
public class ExoPlayerImpl implements IMediaPlayer, Player.EventListener, VideoListener {
    private static final Logger logger = LoggerFactory.getLogger(ExoPlayerImpl.class);

    private final Context context;
    private SimpleExoPlayer player;
    private ExtractorMediaSource.Factory mediaSourceFactory;
    private String dataPath;
    /**
     * Kept next to the player's repeat mode so onPlayerStateChanged can tell a real finish from a
     * repeat without asking the player.
     */
    private boolean looping;
    /**
     * Cleared on the first ready state after prepareAsync, so onPrepared fires once per prepare
     * even when the player returns to ready later, for example after buffering.
     */
    private boolean preparing;
    /**
     * Both stay 0 until the player reports a video size, so callers asking before then get 0 by 0.
     */
    private int videoWidth;
    private int videoHeight;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnFirstFrameListener firstFrameListener;
    private OnErrorListener errorListener;

    public ExoPlayerImpl(Context context) {
        // Only the application context is kept, so the player and data source built from it hold
        // no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void initMediaPlayer() {
        // Listeners are attached here once; building a new player later would need them attached
        // again.
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
        player.addListener(this);
        player.getVideoComponent().addVideoListener(this);
        // Sources go through an extractor source over a default data source, which reads local
        // file paths as well as network URIs.
        mediaSourceFactory = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, Util.getUserAgent(context, "player")));
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    @Override
    public void setDataSource(String dataPath) {
        this.dataPath = dataPath;
        // reset calls stop(true), which also drops the previous media source and position, so the
        // next prepareAsync starts the new path from the beginning.
        reset();
    }

    @Override
    public void prepareAsync() {
        preparing = true;
        // Play-when-ready is switched off so the video loads but does not play until the
        // controller calls start after onPrepared.
        player.setPlayWhenReady(false);
        player.prepare(mediaSourceFactory.createMediaSource(Uri.parse(dataPath)));
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        // stop(false) keeps the current media and position, unlike reset.
        player.stop(false);
    }

    @Override
    public void reset() {
        player.stop(true);
        preparing = false;
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        // ExoPlayer's repeat mode 1 repeats the single item and 0 turns repeating off.
        player.setRepeatMode(looping ? 1 : 0);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnFirstFrameListener(OnFirstFrameListener listener) {
        firstFrameListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public String getPlayerType() {
        return "ExoPlayerImpl";
    }

    /**
     * State 3 (ready) ends a prepare; state 4 (ended) is a completion unless the player repeats.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 3 && preparing) {
            preparing = false;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        } else if (playbackState == 4 && !looping) {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The data path is logged with the exception so the failing file can be identified.
        logger.warn("onPlayerError: {}", dataPath, error);
        if (errorListener != null) {
            // Both numeric codes are always 0, so listeners can tell errors apart only by the
            // message text.
            errorListener.onError(0, 0, "ExoPlayer error: " + error.getMessage());
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public void onRenderedFirstFrame() {
        // Forwarded as soon as the first frame reaches the surface.
        if (firstFrameListener != null) {
            firstFrameListener.onFirstFrame();
        }
    }
}
