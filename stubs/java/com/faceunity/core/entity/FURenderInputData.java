/*
 * Stand-in for com.faceunity.core.entity.FURenderInputData of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.entity;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

public class FURenderInputData {

    /** The frame's pixels in memory. */
    public static class FUImageBuffer {
    }

    /** How the frame is rendered: camera facing and the input and output transforms. */
    public static class FURenderConfig {
        private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
        private FUTransformMatrixEnum inputTextureMatrix = FUTransformMatrixEnum.CCROT0;
        private FUTransformMatrixEnum outputMatrix = FUTransformMatrixEnum.CCROT0;

        /** The camera facing. */
        public CameraFacingEnum a() {
            return cameraFacing;
        }

        /** Sets the output transform. */
        public void n(FUTransformMatrixEnum matrix) {
            this.outputMatrix = matrix;
        }

        /** Sets the input texture transform. */
        public void p(FUTransformMatrixEnum matrix) {
            this.inputTextureMatrix = matrix;
        }
    }

    private final int width;
    private final int height;
    private final FURenderConfig renderConfig = new FURenderConfig();
    private FUImageBuffer imageBuffer;

    public FURenderInputData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The frame height. */
    public int b() {
        return height;
    }

    /** The render config. */
    public FURenderConfig d() {
        return renderConfig;
    }

    /** The frame width. */
    public int f() {
        return width;
    }

    /** Sets the pixel buffer (null renders from the texture alone). */
    public void h(FUImageBuffer imageBuffer) {
        this.imageBuffer = imageBuffer;
    }
}
