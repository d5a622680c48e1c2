package com.obtafen.android.app.event;

/**
 * 通知方法: 隐藏会话列表成功
 */
public class HideConversationSuccessEvent {
}
