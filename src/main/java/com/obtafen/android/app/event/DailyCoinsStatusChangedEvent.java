package com.obtafen.android.app.event;

/**
 * 这是 Daily Coins 状态发生改变的事件
 */
public class DailyCoinsStatusChangedEvent {
}
