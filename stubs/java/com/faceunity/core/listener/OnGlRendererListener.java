/*
 * Stand-in for com.faceunity.core.listener.OnGlRendererListener of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.listener;

import com.faceunity.core.entity.FURenderFrameData;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;

public interface OnGlRendererListener {
    /** The surface changed size. */
    void a(int width, int height);

    /** The surface is being destroyed. */
    void b();

    /** A frame was rendered. */
    void c(FURenderOutputData outputData, FURenderFrameData frameData);

    /** A frame was drawn on screen. */
    void d();

    /** The surface was created. */
    void e();

    /** A frame is about to be rendered. */
    void f(FURenderInputData inputData);
}
