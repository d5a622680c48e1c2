/*
 * Stand-in for com.faceunity.core.media.midea.MediaPlayerHelper of the FaceUnity SDK (not served
 * here): plays a music file with android.media.MediaPlayer and tells its listener. Only the members
 * the app's code calls are here, under the one-letter names it calls them by.
 */
package com.faceunity.core.media.midea;

import android.content.Context;
import android.media.MediaPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaPlayerHelper {
    private static final Logger logger = LoggerFactory.getLogger(MediaPlayerHelper.class);

    public interface MediaPlayerListener {
        void onStart();

        void onPause();

        void onStop();

        /** The file could not be played. */
        void e();
    }

    private final Context context;
    private final MediaPlayerListener listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    public MediaPlayerHelper(Context context, MediaPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The play position in milliseconds, 0 when nothing plays. */
    public synchronized long j() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    /** Pauses. */
    public synchronized void s() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            listener.onPause();
        }
    }

    /** Plays a file from the start, looping or once. */
    public synchronized void t(String path, boolean looping) {
        x();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        try {
            player.setDataSource(path);
            player.setLooping(looping);
            player.setOnPreparedListener(mp -> onPrepared(player));
            player.setOnCompletionListener(mp -> onCompleted(player));
            player.setOnErrorListener((mp, what, extra) -> {
                logger.debug("play error {} {} for {}", what, extra, path);
                onFailed(player);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            logger.debug("can't play {}", path, e);
            onFailed(player);
        }
    }

    private synchronized void onPrepared(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        prepared = true;
        player.start();
        listener.onStart();
    }

    private synchronized void onCompleted(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        listener.onStop();
    }

    private synchronized void onFailed(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        player.release();
        mediaPlayer = null;
        prepared = false;
        listener.e();
    }

    /** Releases the player. */
    public synchronized void u() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    /** Resumes after a pause. */
    public synchronized void v() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            listener.onStart();
        }
    }

    /** Stops and releases the player. */
    public synchronized void x() {
        if (mediaPlayer != null) {
            boolean wasPrepared = prepared;
            if (wasPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            listener.onStop();
        }
    }
}
