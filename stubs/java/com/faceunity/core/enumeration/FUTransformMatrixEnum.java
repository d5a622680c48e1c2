/*
 * Stand-in for com.faceunity.core.enumeration.FUTransformMatrixEnum of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.enumeration;

public enum FUTransformMatrixEnum {
    CCROT0,
    CCROT90,
    CCROT180,
    CCROT270,
    CCROT0_FLIPVERTICAL,
    CCROT0_FLIPHORIZONTAL,
    CCROT90_FLIPVERTICAL,
    CCROT90_FLIPHORIZONTAL
}
