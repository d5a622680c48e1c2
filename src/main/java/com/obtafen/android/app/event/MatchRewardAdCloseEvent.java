package com.obtafen.android.app.event;

// 通知广告奖励关闭了
public class MatchRewardAdCloseEvent {
}
