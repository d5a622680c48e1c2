package com.obtafen.android.app.event;

/**
 * 通知方法: 一条命耗尽的事件
 */
public class OneLifeCountEndEvent {
}
