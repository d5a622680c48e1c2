package com.obtafen.android.app.event;

/**
 * 用作收到 AppInfoV2 后的事件
 */
public class AppInfoV2ReadyEvent {
}
