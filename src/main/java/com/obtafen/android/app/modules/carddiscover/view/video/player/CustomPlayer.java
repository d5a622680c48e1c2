/*
 * Adapts an ExoPlayer SimpleExoPlayer to the IPlayer interface. Callers set a source, optionally a
 * clip range, and call start. start either resumes an already prepared player or builds an
 * extractor media source from the URL and prepares it with play-when-ready on. ExoPlayer's state,
 * discontinuity and error callbacks become integer states reported to the PlaybackStateListener,
 * while video size and first-frame callbacks go to the InfoListener. reset clears the source, so
 * setSource is needed again.
 */
package com.obtafen.android.app.modules.carddiscover.view.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.obtafen.android.app.util.ThreadExecutor;

import java.io.IOException;

/**
 * Keeps its own integer state beside the ExoPlayer. setState and dispatchState re-post themselves
 * through ThreadExecutor.h whenever ThreadExecutor.isMainThread() is false.
 */
public class CustomPlayer implements IPlayer, Player.EventListener, VideoListener {
    /**
     * Set by pause and cleared by start, so a player that reaches READY after a pause request is
     * paused instead of marked playing.
     */
    private boolean paused;
    /**
     * Clip bounds in milliseconds; -1 means unset, and clipping applies only when start >= 0, end
     * > 0 and start < end.
     */
    private long clipStart = -1;
    private long clipEnd = -1;
    private SimpleExoPlayer player;
    /**
     * Stays -1 until setVolume is called, and while it does, unmuting falls back to full volume 1.
     */
    private float volume = -1;
    /**
     * Read from ExoPlayer at READY; zero before that and after reset, which makes seekTo ignore
     * every position.
     */
    private long duration;
    private Throwable error;
    private PlaybackStateListener stateListener;
    // 0 idle, 1 preparing, 2 prepared, 3 playing, 4 buffering, 5 paused, 6 completed, -1 error
    private int state;
    private ExtractorMediaSource.Factory mediaSourceFactory;
    private InfoListener infoListener;
    private String source;

    private Context context;

    public CustomPlayer(Context context) {
        this.context = context.getApplicationContext();
        player = ExoPlayerFactory.newSimpleInstance(this.context, new DefaultTrackSelector());
        player.addListener(this);
        player.getVideoComponent().addVideoListener(this);
        state = 0;
    }

    @Override
    public void setPlaybackStateListener(PlaybackStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setSource(String url) {
        this.source = url;
    }

    @Override
    public synchronized void start() {
        // A no-op only while in state 3, so buffering or paused players fall through to resume.
        if (!isPlaying()) {
            paused = false;
            error = null;
            boolean hasSource = player != null && source != null;
            if (hasSource) {
                try {
                    // Prepared, buffering, paused or completed players resume without
                    // re-preparing, and a completed one is rewound to 0 first; idle, preparing and
                    // error states build a new media source.
                    if (state >= 2) {
                        if (state == 6) {
                            player.seekTo(0);
                        }
                        play();
                    } else {
                        // Marked preparing without notifying; the listener next hears of a change
                        // when ExoPlayer reports buffering or ready.
                        setState(1, false);
                        if (mediaSourceFactory == null) {
                            mediaSourceFactory = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Monkey")));
                        }
                        BaseMediaSource mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(source));
                        if (clipStart >= 0 && clipEnd > 0 && clipStart < clipEnd) {
                            // Milliseconds become microseconds for ClippingMediaSource: clipStart
                            // 2000 and clipEnd 5000 give 2,000,000 to 5,000,000.
                            mediaSource = new ClippingMediaSource(mediaSource, clipStart * 1000L, clipEnd * 1000L);
                        }
                        // Play-when-ready is set before prepare, so playback begins as soon as
                        // ExoPlayer is ready, without another start call.
                        player.setPlayWhenReady(true);
                        player.prepare(mediaSource);
                    }
                } catch (Exception e) {
                    // Any failure while building or preparing is wrapped as a source error and
                    // takes the same path as ExoPlayer errors, ending in state -1.
                    onPlayerError(ExoPlaybackException.createForSource(new IOException(e)));
                }
            } else {
                // Reached once release has nulled the player, or while no source is set.
                onPlayerError(ExoPlaybackException.createForSource(new IOException("Player is released or no video source to play")));
            }
        }
    }


    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getTimeStamp() {
        return player.getCurrentPosition();
    }

    @Override
    public void setClipRange(long start, long end) {
        this.clipStart = start;
        this.clipEnd = end;
    }


    @Override
    public void setVolume(float volume) {
        if (player != null) {
            this.volume = volume;
            player.setVolume(volume);
        }
    }

    @Override
    public void mute(boolean mute) {
        if (player != null) {
            if (mute) {
                player.setVolume(0);
            } else {
                player.setVolume(this.volume >= 0 ? this.volume : 1);
            }
        }
    }

    @Override
    public void seekTo(long pos) {
        // Positions are milliseconds and must lie in 0..duration; with duration 10000,
        // seekTo(12000) is ignored.
        if (player != null && duration > 0 && pos <= duration && pos >= 0) {
            player.seekTo(pos);
        }
    }

    @Override
    public void setInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setVideoSurface(Surface surface) {
        if (player == null) {
            return;
        }
        player.setVideoSurface(surface);
    }

    @Override
    public void setLooping(boolean loop) {
        if (player == null) {
            return;
        }
        if (loop) {
            // 1 and 0 are ExoPlayer's repeat-one and repeat-off modes.
            player.setRepeatMode(1);
        } else {
            player.setRepeatMode(0);
        }
    }

    @Override
    public boolean isPlaying() {
        // Based on this class's state, not ExoPlayer's, so it can lag while a state change from
        // another thread is still posted.
        return state == 3;
    }

    @Override
    public void stop() {
        // Skipped when idle or in error; stop(true) also drops ExoPlayer's media source and
        // position.
        if (player != null && state > 0) {
            player.stop(true);
            setState(0, false);
        }
    }

    @Override
    public boolean isPaused() {
        return state == 5;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            setState(5, true);
        }
        // Set even without a player, so a READY that arrives later still turns into a pause until
        // start clears the flag.
        paused = true;
    }


    @Override
    public synchronized void release() {
        if (player == null) {
            return;
        }
        player.I();
        // Resets first, then clears the listeners and releases the ExoPlayer; afterwards player is
        // null, so start reports an error and the guarded methods return early.
        reset();
        mediaSourceFactory = null;
        stateListener = null;
        infoListener = null;
        player.release();
        player = null;
    }

    @Override
    public void reset() {
        stop();
        // Needed besides stop because stop skips the error state -1; this brings any state back to
        // idle without notifying.
        setState(0, false);
        duration = 0;
        clipStart = -1;
        clipEnd = -1;
        source = null;
    }

    protected void play() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);
        // Reports playing at once rather than waiting for ExoPlayer to reach READY.
        setState(3, true);
    }

    /**
     * When ThreadExecutor.isMainThread() is false the change is re-posted, so state may still be old when
     * this returns. Setting the current state again is ignored and never notified.
     */
    protected void setState(int state, boolean notify) {
        if (!ThreadExecutor.isMainThread()) {
            ThreadExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setState(state, notify);
                }
            });
            return;
        }
        // Equal states are dropped here, so a READY while already playing causes no second
        // notification.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (notify) {
            dispatchState(state);
        }
    }

    protected void dispatchState(int state) {
        if (!ThreadExecutor.isMainThread()) {
            ThreadExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchState(state);
                }
            });
            return;
        }
        // The listener is read when the posted call runs, so one cleared by release in between is
        // not notified.
        if (stateListener != null) {
            stateListener.onPlaybackStateChanged(CustomPlayer.this, state);

        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean value) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        int newState = 0;
        switch (playbackState) {
            case Player.STATE_IDLE: {
                newState = 0;
                break;
            }
            case Player.STATE_BUFFERING: {
                newState = 4;
                break;
            }
            case Player.STATE_READY: {
                // A pending pause wins: pause sets state 5 and notifies, and the return skips the
                // playing state.
                if (paused) {
                    pause();
                    return;
                } else if (!isPlaying()) {
                    // When READY arrives while not playing, duration is read and state 2 reported
                    // before state 3, so on a fresh start the listener sees 2 and then 3, since
                    // state 1 was set silently.
                    if (player  != null) {
                        duration = player.getDuration();
                    }
                    setState(2, true);
                }
                newState = 3;
                break;
            }
            case Player.STATE_ENDED: {
                newState = 6;
                break;
            }
            default: {
                // Other ExoPlayer states leave the state unchanged.
                return;
            }
        }
        setState(newState, true);
    }

    @Override
    public void onPositionDiscontinuity(int value) {
        // Reason 0 is ExoPlayer's period transition, as when a looping clip wraps; the listener
        // gets completed, then playing, while the stored state stays as it was.
        if (value == 0) {
            dispatchState(6);
            if (isPlaying()) {
                dispatchState(3);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Also called directly by start; since state -1 is not playing, the next start re-prepares
        // the source.
        error = e;
        setState(-1, true);
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRepeatModeChanged(int value) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only width and height are forwarded; rotation and pixel aspect are dropped.
        if (infoListener != null) {
            infoListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {
        if (infoListener != null) {
            infoListener.onInfo();
        }
    }
}
