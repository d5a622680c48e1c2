/*
 * Stand-in for com.faceunity.core.entity.FUCameraConfig of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.entity;

public class FUCameraConfig {
    private int cameraHeight = 720;
    private int cameraWidth = 1280;

    /** Sets the capture height. */
    public FUCameraConfig a(int height) {
        this.cameraHeight = height;
        return this;
    }

    /** Sets the capture width. */
    public FUCameraConfig b(int width) {
        this.cameraWidth = width;
        return this;
    }
}
