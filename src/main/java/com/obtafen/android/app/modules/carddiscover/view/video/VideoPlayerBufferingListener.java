/*
 * Forwards the MediaPlayer's buffering percentage to the VideoPlayer's IplayerListener when one is
 * set; videoPlayer must be assigned before the first callback.
 */
package com.obtafen.android.app.modules.carddiscover.view.video;

import android.media.MediaPlayer;

class VideoPlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    VideoPlayer videoPlayer;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (videoPlayer.listener != null) {
            videoPlayer.listener.onBufferingUpdate(mp, percent);
        }
    }
}
