/*
 * Contract for chat message sub-views that release their views through destroy.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

public interface BaseChatMessageView {
    void destroy();
}
