// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): the media structure a player reports; this stand-in reports none.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
