// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): the default choice of tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
}
