/*
 * Stand-in for com.faceunity.core.model.prop.humanOutline.HumanOutline of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.model.prop.humanOutline;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.entity.FUColorRGBData;
import com.faceunity.core.model.prop.Prop;

public class HumanOutline extends Prop {
    private FUColorRGBData lineColor;
    private double lineSize;

    public HumanOutline(FUBundleData bundle) {
        super(bundle);
    }

    /** Sets the outline colour. */
    public void h(FUColorRGBData color) {
        this.lineColor = color;
    }

    /** Sets the outline width. */
    public void i(double size) {
        this.lineSize = size;
    }
}
