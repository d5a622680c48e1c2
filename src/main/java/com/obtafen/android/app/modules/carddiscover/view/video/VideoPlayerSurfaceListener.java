package com.obtafen.android.app.modules.carddiscover.view.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Keeps videoPlayer.surface in step with the texture. videoPlayer is used without a null check, so
 * it must be set before any callback.
 */
class VideoPlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    VideoPlayer videoPlayer;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // This only stores the surface; the media player is attached only in the destroyed
        // callback.
        videoPlayer.surface = new Surface(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.i("VideoPlayer", "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.i("VideoPlayer", "onSurfaceTextureDestroyed");
        videoPlayer.surface = new Surface(surfaceTexture);
        videoPlayer.mediaPlayer.setSurface(videoPlayer.surface);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.i("VideoPlayer", "onSurfaceTextureUpdated");
    }
}
