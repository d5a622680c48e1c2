package com.obtafen.android.app.event;

/**
 * 这是个对广告奖励进行更新的事件
 */
public class AdRewardUpdateMessageEvent {
}
