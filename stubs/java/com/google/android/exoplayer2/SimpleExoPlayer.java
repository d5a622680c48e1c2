// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): a player that runs through the playback states on the main thread
// without decoding: prepare buffers, then is ready (or fails when a local file is missing); the
// position follows the clock while it plays; a clipped source ends at its end, or starts again
// when repeating. I, the one-letter name the app's player calls before release, removes all
// listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleExoPlayer implements Player.VideoComponent {

    private static final Logger logger = LoggerFactory.getLogger(SimpleExoPlayer.class);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Context context;
    private MediaSource source;
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = Player.REPEAT_MODE_OFF;
    private float volume = 1f;
    private Surface surface;
    private boolean firstFrameShown;
    private long positionMs;
    private long playingSince = -1;
    private boolean released;

    private final Runnable ended = this::onEnded;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void I() {
        listeners.clear();
        videoListeners.clear();
    }

    public Player.VideoComponent getVideoComponent() {
        return this;
    }

    @Override
    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        handler.removeCallbacks(ended);
        source = mediaSource;
        positionMs = 0;
        playingSince = -1;
        firstFrameShown = false;
        setState(Player.STATE_BUFFERING);
        for (Player.EventListener l : listeners) {
            l.onLoadingChanged(true);
        }
        handler.post(() -> {
            if (released || source != mediaSource) {
                return;
            }
            for (Player.EventListener l : listeners) {
                l.onLoadingChanged(false);
            }
            // Only a local file that is absent makes preparing fail here, and content and http(s)
            // URIs always become ready because nothing is read, unlike ExoPlayer, which fails on
            // any source it cannot load.
            File missing = missingFile(mediaSource.getUri());
            if (missing != null) {
                setState(Player.STATE_IDLE);
                ExoPlaybackException error = ExoPlaybackException.createForSource(new FileNotFoundException(missing.getPath()));
                for (Player.EventListener l : listeners) {
                    l.onPlayerError(error);
                }
                return;
            }
            for (Player.EventListener l : listeners) {
                // The timeline passed is null in this stub, where ExoPlayer passes a real
                // Timeline.
                l.onTimelineChanged(null, null, 0);
                l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
            }
            setState(Player.STATE_READY);
        });
    }

    /** The local file a URI names when it is not there, else null. */
    private static File missingFile(Uri uri) {
        if (uri == null) {
            return new File("");
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(uri.getPath() == null ? "" : uri.getPath());
            return file.exists() ? null : file;
        }
        return null;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        updateClock(playWhenReady);
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (Player.EventListener l : listeners) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        showFirstFrame();
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
        scheduleEnd();
        for (Player.EventListener l : listeners) {
            // onSeekProcessed runs within the call and the state stays as it was, whereas
            // ExoPlayer handles a seek on its playback thread and reports it later.
            l.onSeekProcessed();
        }
    }

    public void stop(boolean reset) {
        handler.removeCallbacks(ended);
        updateClock(false);
        if (reset) {
            source = null;
            positionMs = 0;
        }
        setState(Player.STATE_IDLE);
    }

    /** The duration in milliseconds: known for a clipped source, else 0. */
    public long getDuration() {
        // An unknown length gives 0 here, where ExoPlayer's getDuration gives C.TIME_UNSET, and
        // any source that is not clipped counts as unknown.
        if (source == null || source.getEndUs() == Long.MIN_VALUE) {
            return 0;
        }
        return Math.max(0, (source.getEndUs() - source.getStartUs()) / 1000);
    }

    public long getCurrentPosition() {
        long pos = positionMs;
        if (playingSince >= 0) {
            pos += SystemClock.uptimeMillis() - playingSince;
        }
        long duration = getDuration();
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        released = true;
        source = null;
        state = Player.STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
    }

    private void setState(int state) {
        this.state = state;
        updateClock(playWhenReady);
        notifyState();
        showFirstFrame();
    }

    private void notifyState() {
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
        scheduleEnd();
    }

    /** Starts or stops the clock of the position: it runs while ready and playing. */
    private void updateClock(boolean play) {
        boolean running = play && state == Player.STATE_READY;
        if (running && playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        } else if (!running && playingSince >= 0) {
            positionMs += SystemClock.uptimeMillis() - playingSince;
            playingSince = -1;
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(ended);
        long duration = getDuration();
        if (playingSince >= 0 && duration > 0) {
            handler.postDelayed(ended, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void onEnded() {
        if (repeatMode != Player.REPEAT_MODE_OFF) {
            positionMs = 0;
            playingSince = SystemClock.uptimeMillis();
            for (Player.EventListener l : listeners) {
                l.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            scheduleEnd();
            return;
        }
        updateClock(false);
        positionMs = getDuration();
        setState(Player.STATE_ENDED);
    }

    private void showFirstFrame() {
        // The first frame counts as rendered as soon as a surface is set and the state is ready,
        // with no decoding behind it.
        if (!firstFrameShown && surface != null && state == Player.STATE_READY) {
            firstFrameShown = true;
            logger.debug("first frame of {}", source == null ? null : source.getUri());
            for (VideoListener l : videoListeners) {
                l.onRenderedFirstFrame();
            }
        }
    }

    public Context getContext() {
        return context;
    }
}
