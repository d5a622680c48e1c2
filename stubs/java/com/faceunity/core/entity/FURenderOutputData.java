/*
 * Stand-in for com.faceunity.core.entity.FURenderOutputData of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.entity;

public class FURenderOutputData {

    /** A rendered texture: its GL id and size. */
    public static class FUTexture {
        private final int texId;
        private final int width;
        private final int height;

        public FUTexture(int texId, int width, int height) {
            this.texId = texId;
            this.width = width;
            this.height = height;
        }

        /** The height. */
        public int a() {
            return height;
        }

        /** The GL texture id. */
        public int b() {
            return texId;
        }

        /** The width. */
        public int c() {
            return width;
        }
    }

    private final FUTexture texture;

    public FURenderOutputData(FUTexture texture) {
        this.texture = texture;
    }

    /** The output texture, or null. */
    public FUTexture a() {
        return texture;
    }
}
