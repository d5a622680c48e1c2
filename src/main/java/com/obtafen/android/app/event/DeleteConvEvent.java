/*
 * Carries one conversation id, fixed at construction and read back through getConvId.
 */
package com.obtafen.android.app.event;

/**
 * 通知方法: 删除会话
 */

public class DeleteConvEvent {
    private long convId;

    public DeleteConvEvent(long convId) {
        this.convId = convId;
    }

    public long getConvId() {
        return convId;
    }
}
