/*
 * Makes a media player repeat its media from the start.
 */
package com.obtafen.android.app.util;

import android.media.MediaPlayer;

/**
 * Holds only the looping prepared-listener, LoopingPreparedListener.
 */
public class VideoViewUtil {

    /**
     * Package-private; once set as a player's prepared listener, it turns looping on as soon as
     * the player is ready.
     */
    static class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.setLooping(true);
        }

    }
}
