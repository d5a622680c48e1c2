/*
 * Ties the VideoPlayer's texture lifecycle to its MediaPlayer. Each new texture is wrapped in a
 * Surface, which is stored on the view and handed to the player. When the texture is destroyed,
 * the player is detached and the Surface released.
 */
package com.obtafen.android.app.modules.carddiscover.view.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

class VideoPlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    VideoPlayer videoPlayer;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // This stores the surface and attaches it to the media player when one exists.
        if (videoPlayer.surface != null) {
            // An older Surface is released first, so a repeated availability callback does not
            // leave the previous one unreleased.
            videoPlayer.surface.release();
        }
        videoPlayer.surface = new Surface(surfaceTexture);
        if (videoPlayer.mediaPlayer != null) {
            videoPlayer.mediaPlayer.setSurface(videoPlayer.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.i("VideoPlayer", "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.i("VideoPlayer", "onSurfaceTextureDestroyed");
        // The player is detached before the Surface is released, so it stops rendering into it.
        videoPlayer.mediaPlayer.setSurface(null);
        if (videoPlayer.surface != null) {
            videoPlayer.surface.release();
            videoPlayer.surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.i("VideoPlayer", "onSurfaceTextureUpdated");
    }
}
