/*
 * Stand-in for com.faceunity.core.model.musicFilter.MusicFilter of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.model.musicFilter;

import com.faceunity.core.entity.FUBundleData;

public class MusicFilter {
    private final FUBundleData bundle;
    private volatile int volume;
    private volatile long musicTime;

    public MusicFilter(FUBundleData bundle) {
        this.bundle = bundle;
    }

    /** Sets the value the app passes as the music volume. */
    public void o(int volume) {
        this.volume = volume;
    }

    /** Sets the play position of the music, in milliseconds. */
    public void setMusicTime(long positionMs) {
        this.musicTime = positionMs;
    }
}
