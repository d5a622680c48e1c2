/*
 * Forms a singly linked chain of camera preview listeners. Each public on method calls the
 * matching protected handle hook, which does nothing unless a subclass overrides it, and then
 * passes the same arguments along; setNextListener builds the chain.
 */
package com.obtafen.android.app.util.camera;

// Each event runs this listener's hook first, then is forwarded to the next listener in the chain.
public abstract class BaseCameraPreviewListener {
    /**
     * Null ends the chain; a chain that loops back to itself would recurse until the stack
     * overflows.
     */
    private BaseCameraPreviewListener nextListener;

    public void setNextListener(BaseCameraPreviewListener nextListener) {
        this.nextListener = nextListener;
    }

    protected void handlePreviewStart() {

    }

    public void onPreviewStart() {
        handlePreviewStart();
        if (nextListener != null) {
            nextListener.onPreviewStart();
        }
    }

    protected void handlePreviewStop() {

    }

    public void onPreviewStop() {
        handlePreviewStop();
        if (nextListener != null) {
            nextListener.onPreviewStop();
        }
    }

    protected void handlePreviewChanged(int height, int width, boolean isMirror) {

    }

    public void onPreviewChanged(int height, int width, boolean isMirror) {
        handlePreviewChanged(height, width, isMirror);
        if (nextListener != null) {
            nextListener.onPreviewChanged(height, width, isMirror);
        }
    }

    protected void handlePreviewRelease() {

    }

    public void onPreviewRelease() {
        handlePreviewRelease();
        if (nextListener != null) {
            nextListener.onPreviewRelease();
        }
    }

    protected void handlePreviewSizeChanged(int mainWidth, int mainHeight) {

    }

    /**
     * The width and height reach the hook as mainWidth and mainHeight, in the same order.
     */
    public void onPreviewSizeChanged(int width, int height) {
        handlePreviewSizeChanged(width, height);
        if (nextListener != null) {
            nextListener.onPreviewSizeChanged(width, height);
        }
    }

    protected void handlePreviewFrame(byte[] data, int width, int height) {

    }

    /**
     * The same data array reaches every listener in turn, so a hook that changes it changes what
     * later listeners see.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        handlePreviewFrame(data, width, height);
        if (nextListener != null) {
            nextListener.onPreviewFrame(data, width, height);
        }
    }

    /**
     * A no-op link, for places that need a listener but no handling.
     */
    public static class EmptyCameraPreviewListener extends BaseCameraPreviewListener {

    }
}
