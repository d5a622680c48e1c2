/*
 * Lazily creates one process-wide MediaPlayer under a class lock and lets callers start it;
 * startPlayer does nothing until getPlayer has created the player.
 */
package com.obtafen.android.app.modules.carddiscover.view.video;

import android.media.MediaPlayer;

public final class MediaHelper {
    private static MediaPlayer sPlayer;

    private MediaHelper() {

    }


    public static MediaPlayer getPlayer() {
        if (sPlayer == null) {
            synchronized (MediaHelper.class) {
                if (sPlayer == null) {
                    sPlayer = new MediaPlayer();
                }
            }
        }
        return sPlayer;
    }

    public static void startPlayer() {
        if (sPlayer != null) {
            sPlayer.start();
        }
    }

}
