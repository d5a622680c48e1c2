/*
 * Stand-in for com.faceunity.core.faceunity.FURenderKit of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.faceunity;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.core.model.musicFilter.MusicFilter;
import com.faceunity.core.model.prop.PropContainer;

public class FURenderKit {
    private static final FURenderKit instance = new FURenderKit();

    private final PropContainer propContainer = new PropContainer();
    private volatile FaceBeauty faceBeauty;
    private volatile MusicFilter musicFilter;

    /** The single instance. */
    public static FURenderKit f() {
        return instance;
    }

    /** The props in use. */
    public PropContainer j() {
        return propContainer;
    }

    /** Drops the cached render resources (props stay set). */
    public void l() {
    }

    /** Sets the beauty model. */
    public void s(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    /** Sets the music filter; null removes it. */
    public void w(MusicFilter musicFilter) {
        this.musicFilter = musicFilter;
    }

    /** The music filter set, or null. */
    public MusicFilter i() {
        return musicFilter;
    }
}
