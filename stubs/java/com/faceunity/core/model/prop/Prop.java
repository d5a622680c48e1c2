/*
 * Stand-in for com.faceunity.core.model.prop.Prop of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by. A prop: an effect bundle.
 */
package com.faceunity.core.model.prop;

import com.faceunity.core.entity.FUBundleData;

public class Prop {
    private final FUBundleData bundle;

    public Prop(FUBundleData bundle) {
        this.bundle = bundle;
    }
}
