/*
 * Stand-in for com.faceunity.core.model.prop.portraitSegment.PortraitSegment of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.model.prop.portraitSegment;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.model.prop.Prop;

public class PortraitSegment extends Prop {
    public PortraitSegment(FUBundleData bundle) {
        super(bundle);
    }
}
