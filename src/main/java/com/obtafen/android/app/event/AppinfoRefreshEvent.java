package com.obtafen.android.app.event;

/**
 * 刷新App info的事件
 */
public class AppinfoRefreshEvent {
}
