/*
 * Declares playback control, clip range, volume and surface binding for a video player. It also
 * defines two listener types: one for the numbered state and one for video size and info events.
 */
package com.obtafen.android.app.modules.carddiscover.view.video.player;

import android.view.Surface;

/**
 * A video player that reports its own integer state: 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 buffering, 5 paused, 6 completed, -1 error.
 */
public interface IPlayer {

    void setPlaybackStateListener(PlaybackStateListener listener);

    void setSource(String url);

    void start();

    long getDuration();

    long getTimeStamp();

    void setClipRange(long start, long end);

    void setVolume(float volume);

    void mute(boolean mute);

    void seekTo(long pos);

    void setInfoListener(InfoListener listener);

    void setVideoSurface(Surface surface);

    void setLooping(boolean loop);

    boolean isPlaying();

    void stop();

    boolean isPaused();

    void pause();

    void release();

    void reset();

    interface PlaybackStateListener {
        /**
         * The player is passed in so a listener can act on it directly, as CustomPlayerView does
         * when it pauses on state 2.
         */
        void onPlaybackStateChanged(IPlayer player, int state);
    }

    interface InfoListener {
        void onVideoSizeChanged(int width, int height);

        void onInfo();
    }
}
