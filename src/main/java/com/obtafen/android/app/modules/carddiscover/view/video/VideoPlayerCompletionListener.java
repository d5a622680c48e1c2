/*
 * Passes the MediaPlayer's completion on to the VideoPlayer's IplayerListener if one is set;
 * videoPlayer must be assigned first.
 */
package com.obtafen.android.app.modules.carddiscover.view.video;

import android.media.MediaPlayer;

class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    VideoPlayer videoPlayer;

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoPlayer.listener != null) {
            videoPlayer.listener.onCompletion(mp);
        }
    }
}
