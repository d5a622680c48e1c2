/*
 * Stand-in for com.faceunity.core.entity.FUColorRGBData of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.entity;

public class FUColorRGBData {
    private final double red;
    private final double green;
    private final double blue;

    public FUColorRGBData(double red, double green, double blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
