/*
 * Declares an empty interface for chat views, with no methods to implement.
 */
package com.obtafen.android.app.mvp.chat.view;

public interface BaseChatView {

}
