package com.obtafen.android.app.event;

/**
 * Daily Coins 数量更新的通知事件
 */
public class DailyCoinsCountChangeEvent {
}
