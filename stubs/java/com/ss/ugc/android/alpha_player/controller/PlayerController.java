// Stand-in for the alpha player library (com.ss.ugc.android.alpha_player, not served; the app holds
// a copy of its controller interfaces only): the controller that shows a video in a TextureView
// and plays it with the media player it is given. get makes one. Of IPlayerController:
// attachAlphaView attaches the view to a container, detachAlphaView detaches it (and pauses), start
// plays a data source, setMonitor sets the monitor, setPlayerAction the player action;
// surfacePrepared hands a Surface to the media player. It follows the lifecycle of its
// configuration: paused on stop, released on destroy.
package com.ss.ugc.android.alpha_player.controller;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.player.IMediaPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerController implements IPlayerControllerExt, DefaultLifecycleObserver {

    private static final Logger logger = LoggerFactory.getLogger(PlayerController.class);

    public static PlayerController get(Configuration configuration, IMediaPlayer mediaPlayer) {
        return new PlayerController(configuration, mediaPlayer);
    }

    private final Configuration configuration;
    private final IMediaPlayer mediaPlayer;
    private final TextureView textureView;
    private IMonitor monitor;
    private IPlayerAction playerAction;
    private DataSource pending;
    private Surface surface;
    private boolean playing;

    private PlayerController(Configuration configuration, IMediaPlayer mediaPlayer) {
        this.configuration = configuration;
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.initMediaPlayer();
        // The stub always builds a plain, non-opaque TextureView and ignores the configuration's
        // view type, unlike the alpha player library, which builds an OpenGL surface or texture
        // view of the chosen type to draw the video's alpha channel.
        textureView = new TextureView(configuration.getContext());
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                surfacePrepared(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        mediaPlayer.setOnPreparedListener(() -> {
            if (playerAction != null) {
                playerAction.onVideoSizeChanged(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(),
                        pending == null ? 0 : pending.getScaleType(true));
            }
            mediaPlayer.start();
        });
        mediaPlayer.setOnFirstFrameListener(() -> {
            if (playerAction != null) {
                playerAction.startAction();
            }
        });
        mediaPlayer.setOnCompletionListener(() -> {
            playing = false;
            if (playerAction != null) {
                playerAction.endAction();
            }
            report(true, 0, 0, "");
        });
        mediaPlayer.setOnErrorListener((what, extra, desc) -> {
            playing = false;
            if (playerAction != null) {
                playerAction.endAction();
            }
            report(false, what, extra, desc);
        });
        LifecycleOwner owner = configuration.getLifecycleOwner();
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void attachAlphaView(@NonNull ViewGroup view) {
        if (textureView.getParent() == null) {
            view.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void detachAlphaView(@NonNull ViewGroup view) {
        pause();
        view.removeView(textureView);
    }

    @Override
    public void start(@NonNull DataSource dataSource) {
        pending = dataSource;
        if (!dataSource.isValid()) {
            report(false, 0, 0, "dataSource is invalid");
            return;
        }
        if (surface != null) {
            play();
        }
    }

    @Override
    public void setMonitor(@NonNull IMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void setPlayerAction(@NonNull IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    @Override
    public void surfacePrepared(@NonNull Surface surface) {
        this.surface = surface;
        mediaPlayer.setSurface(surface);
        if (pending != null && pending.isValid() && !playing) {
            play();
        }
    }

    @Override
    public void resume() {
        if (playing) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (playing) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        playing = false;
        mediaPlayer.release();
    }

    private void play() {
        DataSource source = pending;
        try {
            mediaPlayer.reset();
            // This stub always plays the portrait file and its scale type, unlike the library,
            // which picks the portrait or landscape file by the screen's current orientation.
            mediaPlayer.setDataSource(source.getPath(true));
            mediaPlayer.setLooping(source.isLooping());
            playing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            playing = false;
            logger.error("can't play {}", source.getPath(true), e);
            report(false, 0, 0, String.valueOf(e.getMessage()));
        }
    }

    private void report(boolean result, int what, int extra, String info) {
        if (monitor != null) {
            monitor.monitor(result, mediaPlayer.getPlayerType(), what, extra, info);
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        pause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        release();
    }
}
