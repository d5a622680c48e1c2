// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): the playback states and the listeners of a player.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;

    interface EventListener {

        default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        /** Loading started or stopped. */
        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        /** The position jumped; reason 0: a period ended and the next (or, repeating, the same) began. */
        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        /** The repeat mode changed. */
        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        /** A seek has been carried out. */
        default void onSeekProcessed() {
        }
    }

    /** The video side of a player: addVideoListener adds a VideoListener. */
    interface VideoComponent {
        void addVideoListener(VideoListener listener);
    }
}
