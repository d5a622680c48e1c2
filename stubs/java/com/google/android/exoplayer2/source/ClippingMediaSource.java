// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): a part of another media source, from startUs to endUs (microseconds).
package com.google.android.exoplayer2.source;

import android.net.Uri;

public final class ClippingMediaSource extends BaseMediaSource {

    private final MediaSource source;
    private final long startUs;
    private final long endUs;

    public ClippingMediaSource(MediaSource source, long startUs, long endUs) {
        this.source = source;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public Uri getUri() {
        return source.getUri();
    }

    @Override
    public long getStartUs() {
        return startUs;
    }

    @Override
    public long getEndUs() {
        return endUs;
    }
}
