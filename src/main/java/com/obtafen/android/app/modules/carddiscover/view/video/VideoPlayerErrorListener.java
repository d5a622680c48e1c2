package com.obtafen.android.app.modules.carddiscover.view.video;

import android.media.MediaPlayer;

class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning true marks every error as handled, so no completion callback follows.
        return true;
    }
}
