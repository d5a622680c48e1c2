/*
 * Stand-in for com.faceunity.core.callback.OperateCallback of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 */
package com.faceunity.core.callback;

public interface OperateCallback {
    /** Success, with a code (200) and a message. */
    void a(int code, String msg);

    void onFail(int errCode, String errMsg);
}
