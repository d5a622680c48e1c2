// Stand-in for the alpha player library (com.ss.ugc.android.alpha_player, not served; the app holds
// a copy of its controller interfaces only): the media player a PlayerController drives (the app gives its own).
package com.ss.ugc.android.alpha_player.player;

import android.view.Surface;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameListener {
        void onFirstFrame();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String desc);
    }

    void initMediaPlayer();

    void setSurface(Surface surface);

    void setDataSource(String dataPath) throws java.io.IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void setLooping(boolean looping);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnFirstFrameListener(OnFirstFrameListener listener);

    void setOnErrorListener(OnErrorListener listener);

    /** The video's width and height, once prepared. */
    int getVideoWidth();

    int getVideoHeight();

    String getPlayerType();
}
