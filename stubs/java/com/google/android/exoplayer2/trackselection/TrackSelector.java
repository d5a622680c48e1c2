// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): chooses the tracks a player plays.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
