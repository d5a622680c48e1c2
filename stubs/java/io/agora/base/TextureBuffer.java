/*
 * Stand-in for io.agora.base.TextureBuffer of the Agora RTC SDK (4.x): a GL texture with its size,
 * kind and transform, as the app builds it to push an external frame.
 */
package io.agora.base;

import android.graphics.Matrix;
import android.opengl.EGLContext;
import android.os.Handler;

import io.agora.base.internal.video.YuvConverter;

public class TextureBuffer implements VideoFrame.TextureBuffer {
    private final EGLContext eglContext;
    private final int width;
    private final int height;
    private final Type type;
    private final int id;
    private final Matrix transformMatrix;

    public TextureBuffer(EGLContext eglContext, int width, int height, Type type, int id, Matrix transformMatrix,
                         Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        this.eglContext = eglContext;
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    @Override
    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
