/*
 * Holds the CombinedConversationWrapper passed to its constructor.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.CombinedConversationWrapper;

/**
 * 通知方法: 恢复会话列表成功
 */
public class UnhideConversationSuccessEvent {
    private CombinedConversationWrapper wrapper;

    public UnhideConversationSuccessEvent(CombinedConversationWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
