/*
 * Plays a local video file on this surface with a MediaPlayer that lives only while the surface
 * does. surfaceCreated builds the player and prepares it asynchronously; surfaceDestroyed releases
 * it. start, pause and setMuted may come at any time: before preparation they only record the
 * wish, which the prepared callback then applies. The listener hears every step, including errors
 * from loading the file.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays a downloaded match video (a local file) once on a surface, stretched by the given scale
 * factors. The player is prepared once the surface exists.
 */
public class MatchVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final Logger logger = LoggerFactory.getLogger(MatchVideoSurfaceView.class);

    public interface EventListener {
        void onPrepared();

        void onViewCreated(MatchVideoSurfaceView view);

        void onStopped();

        void onStarted(int duration);

        void onCompletion();

        void onError(String message);
    }

    private final File videoFile;
    private final EventListener listener;
    private MediaPlayer mediaPlayer;
    /**
     * True only between the prepared callback and release.
     */
    private boolean prepared;
    /**
     * Remembers a start asked for before preparation; release clears it, so a surface that is
     * created again prepares but waits for another start.
     */
    private boolean playWhenReady;
    private boolean muted;
    private float volume = 1f;

    public MatchVideoSurfaceView(Context context, File videoFile, float scaleX, float scaleY, EventListener listener) {
        super(context);
        this.videoFile = videoFile;
        this.listener = listener;
        setScaleX(scaleX);
        setScaleY(scaleY);
        // Registering here is what makes surfaceCreated build the player.
        getHolder().addCallback(this);
    }

    /**
     * Plays the video now if it is prepared, else as soon as it is.
     */
    public void start() {
        playWhenReady = true;
        // The playing check keeps onStarted from being sent twice for one run.
        if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (listener != null) {
                listener.onStarted(mediaPlayer.getDuration());
            }
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    public void release() {
        playWhenReady = false;
        prepared = false;
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException when the player was never prepared; it is
                // caught so release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                logger.debug("stop before prepare: {}", e.toString());
            }
            mediaPlayer.release();
            // Nulled so later calls do nothing; onStopped is sent only if a player existed.
            mediaPlayer = null;
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    /**
     * Muted plays silently; otherwise at the given share (0..1) of full volume.
     */
    public void setMuted(boolean muted, float volume) {
        this.muted = muted;
        // Stored even without a player and applied once the player is prepared.
        this.volume = volume;
        applyVolume();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Muted sets both channels to 0; otherwise both get the stored share, e.g. 0.5 for
            // half volume.
            float v = muted ? 0f : volume;
            mediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (listener != null) {
            // The listener is told before the player exists, so isPlaying still returns false
            // inside that call.
            listener.onViewCreated(this);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // Applies a volume that setMuted stored before the player existed.
            applyVolume();
            if (listener != null) {
                listener.onPrepared();
            }
            if (playWhenReady) {
                // Goes through start so the listener also gets onStarted with the duration.
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            logger.warn("match video error {} {}", what, extra);
            if (listener != null) {
                listener.onError("what=" + what + ", extra=" + extra);
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            // If loading fails, the player stays unprepared and only the listener's onError
            // reports it.
            mediaPlayer.setDataSource(videoFile.getAbsolutePath());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            logger.warn("can not play {}: {}", videoFile, e.toString());
            if (listener != null) {
                listener.onError(e.toString());
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        release();
    }
}
