package com.obtafen.android.app.event;

/**
 * 通知方法: 当前用户花费了钻石
 */
public class SpendGemsMessageEvent extends ConversationMessageEvent {
}
