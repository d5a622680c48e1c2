/*
 * Carries a screenshot's uid, path and time to the video-answer view, so the view can be told
 * about it later as a posted task.
 */
package com.obtafen.android.app.mvp.videoanswer;

public class VideoAnswerScreenshotRunnable implements Runnable {
    private int uid;
    private String path;
    private long time;
    private VideoAnswerContract.View view;

    public VideoAnswerScreenshotRunnable(int uid, String path, long time, VideoAnswerContract.View view) {
        this.uid = uid;
        this.path = path;
        this.time = time;
        this.view = view;
    }

    @Override
    public void run() {
        // The field is copied to a local before the null check; a null view makes the task do
        // nothing.
        VideoAnswerContract.View view = this.view;
        if (view == null) {
            return;
        }

        view.onScreenshotTaken(uid, path, time);
    }
}
