package com.obtafen.android.app.modules.carddiscover.view.video;

import android.media.MediaPlayer;

class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning false leaves the error unhandled, so the completion callback follows.
        return false;
    }
}
