// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; the served 2.14.2 and 2.19.1 lack the
// members its caller uses): where a media source reads its bytes.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
