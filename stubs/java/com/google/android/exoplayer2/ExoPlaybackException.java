// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): a playback failure. b makes one for a failure of the media source.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }
}
