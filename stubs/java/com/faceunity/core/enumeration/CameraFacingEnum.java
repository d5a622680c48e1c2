/*
 * Stand-in for com.faceunity.core.enumeration.CameraFacingEnum of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}
