/*
 * Wraps a TextureView and a lazily created CustomPlayer. It holds the source, looping, mute, auto
 * play, resize mode and video size, so they can be set before the player exists and applied when
 * it is made. The texture's surface and the player can appear in either order, and whichever comes
 * second attaches the surface to the player. Player callbacks pass through to the outside
 * listeners, and size or layout changes recompute the texture transform. Window focus and
 * visibility are merged into one deduplicated focus signal.
 */
package com.obtafen.android.app.modules.carddiscover.view.video.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A frame holding a TextureView that a CustomPlayer renders into. The player is created on the
 * first play and dropped again by release.
 */
public class CustomPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener,
        IPlayer.PlaybackStateListener, IPlayer.InfoListener {

    private static final Logger LOG = LoggerFactory.getLogger(CustomPlayerView.class);

    /** Fits the whole video inside the view. */
    public static final int RESIZE_MODE_FIT = 0;
    /** Stretches the video to the view. */
    public static final int RESIZE_MODE_FILL = 3;
    /** Fills the view and crops what is left over. */
    public static final int RESIZE_MODE_ZOOM = 4;

    private TextureView textureView;
    private Surface surface;
    private IPlayer player;
    private IPlayer.PlaybackStateListener stateListener;
    private IPlayer.InfoListener infoListener;
    private PlayerFocusListener focusListener;
    private String source;
    private int resizeMode = RESIZE_MODE_FIT;
    private boolean autoPlay;
    private boolean looping;
    private boolean mute;
    private int videoWidth;
    private int videoHeight;
    /**
     * The last focus value reported. It starts false, so an initial loss of focus is never
     * reported.
     */
    private boolean lastFocus;

    public CustomPlayerView(Context context) {
        this(context, null);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerFocusChanged(PlayerFocusListener listener) {
        this.focusListener = listener;
    }

    public void setStateListener(IPlayer.PlaybackStateListener listener) {
        this.stateListener = listener;
    }

    /** Told of the video's size and of its first rendered frame. */
    public void setInfoListener(IPlayer.InfoListener listener) {
        this.infoListener = listener;
    }

    /** Creates the player ahead of the first play. */
    public void initPlayer() {
        // Looping and mute values set earlier are applied to the new player.
        ensurePlayer();
    }

    public void seekTo(long pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        applyTransform();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            // Also stored, so a player created later picks it up in ensurePlayer.
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.mute(mute);
        }
    }

    /**
     * The expected video size, used for the transform until the player reports the real one.
     */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        applyTransform();
    }

    /**
     * A new source stops what was playing; it starts on the next play.
     */
    public void setSource(String url) {
        this.source = url;
        if (player != null) {
            player.reset();
        }
    }

    private IPlayer ensurePlayer() {
        if (player == null) {
            player = new CustomPlayer(getContext());
            player.setPlaybackStateListener(this);
            player.setInfoListener(this);
            if (surface != null) {
                player.setVideoSurface(surface);
            }
        }
        // Applied on every call, not only at creation, so play always runs with the current
        // looping and mute values.
        player.setLooping(looping);
        player.mute(mute);
        return player;
    }

    public void play() {
        if (source == null) {
            LOG.debug("play without source");
            return;
        }
        IPlayer p = ensurePlayer();
        // The source is handed over again on every play, even when it is unchanged.
        p.setSource(source);
        p.start();
    }

    public void resume() {
        // Only a paused player restarts here; an idle or not yet created player needs play.
        if (player != null && player.isPaused()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // With the source cleared, a later play does nothing until setSource is called again.
        source = null;
    }

    @Override
    public void onPlaybackStateChanged(IPlayer player, int state) {
        // Without auto play the prepared video waits for an explicit play.
        if (state == 2 && !autoPlay) {
            // State 2 is prepared in IPlayer's numbering. The pause runs before the outside
            // listener hears of the state.
            player.pause();
        }
        if (stateListener != null) {
            stateListener.onPlaybackStateChanged(player, state);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Zero or negative sizes keep the last known size, but the listener still receives them as
        // reported.
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            applyTransform();
        }
        if (infoListener != null) {
            infoListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onInfo() {
        if (infoListener != null) {
            infoListener.onInfo();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // If no player exists yet, ensurePlayer attaches this surface when it creates one.
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setVideoSurface(surface);
        }
        applyTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.setVideoSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself. The player is
        // detached from the Surface and the Surface is released first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Scales the texture so the video keeps its aspect ratio: fit shows it whole, zoom crops it
     * to fill the view, fill stretches it.
     */
    private void applyTransform() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        // Does nothing until both the view and the video have nonzero sizes. Later size, layout or
        // mode changes call it again.
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        if (resizeMode != RESIZE_MODE_FILL) {
            // TextureView stretches the frame to the view, so scaling by video over view undoes
            // the stretch, and a uniform factor then fits or fills. For example, a 1000x500 view
            // and a 1920x1080 video give 1.92 and 2.16. Fit uses min(0.521, 0.463) for a final
            // 0.889 x 1.0, a picture 889 px wide at full height. Zoom uses 0.521 for 1.0 x 1.125,
            // which crops the height. Any mode other than fill or zoom acts as fit, and fill
            // leaves the identity matrix.
            float scaleX = (float) videoWidth / viewWidth;
            float scaleY = (float) videoHeight / viewHeight;
            float scale = resizeMode == RESIZE_MODE_ZOOM
                    ? Math.max(1f / scaleX, 1f / scaleY) : Math.min(1f / scaleX, 1f / scaleY);
            matrix.setScale(scaleX * scale, scaleY * scale, viewWidth / 2f, viewHeight / 2f);
        }
        textureView.setTransform(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            applyTransform();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus counts only when the window has focus and this view and all its ancestors are
        // shown.
        notifyFocus(hasWindowFocus && isShown());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        notifyFocus(hasWindowFocus() && isShown());
    }

    private void notifyFocus(boolean focus) {
        // Repeated values are dropped, so the listener hears only real changes between focused and
        // unfocused.
        if (focus == lastFocus) {
            return;
        }
        lastFocus = focus;
        if (focusListener != null) {
            focusListener.onFocusChanged(focus);
        }
    }

    public interface PlayerFocusListener {
        void onFocusChanged(boolean hasFocus);
    }
}
