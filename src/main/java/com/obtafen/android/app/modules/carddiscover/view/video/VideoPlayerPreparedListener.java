/*
 * On preparation it starts the shared MediaHelper player, if MediaHelper has created one, then
 * forwards the event to the VideoPlayer's IplayerListener.
 */
package com.obtafen.android.app.modules.carddiscover.view.video;

import android.media.MediaPlayer;

class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    VideoPlayer videoPlayer;
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        MediaHelper.startPlayer();
        if(videoPlayer.listener!=null){
            videoPlayer.listener.onPrepared(mediaPlayer);
        }
    }
}
