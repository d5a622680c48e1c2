package com.obtafen.android.app.event;

// PC 建议刷新消息的事件
public class PcRefreshChatMessageEvent {
}
