/*
 * Runnable that reports a screenshot to the view, using the call type, session id and timestamp
 * captured at construction. It does nothing when no view was given.
 */
package com.obtafen.android.app.mvp.videocall;

public class VideoCallScreenshotRunnable implements Runnable {
    private int callType;
    private String sessionId;
    private long timestamp;
    private VideoCallContract.View view;

    public VideoCallScreenshotRunnable(int callType, String sessionId, long timestamp, VideoCallContract.View view) {
        this.callType = callType;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.view = view;
    }

    @Override
    public void run() {
        if (view == null) {
            return;
        }
        view.reportScreenshot(callType, sessionId, timestamp);
    }
}
