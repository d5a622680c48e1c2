// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): what a player plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    /** The media's address. */
    Uri getUri();

    /** Where playback starts, in microseconds. */
    default long getStartUs() {
        return 0;
    }

    /** Where playback ends, in microseconds; Long.MIN_VALUE for the media's end. */
    default long getEndUs() {
        return Long.MIN_VALUE;
    }
}
