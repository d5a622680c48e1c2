/*
 * Carries one boolean flag, set at construction and read back through isFinished.
 */
package com.obtafen.android.app.event;

/**
 * 通知方法: 大图预览界面关闭
 */
public class PhotoGalleryFinishEvent {
    private boolean finished;

    public PhotoGalleryFinishEvent(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
