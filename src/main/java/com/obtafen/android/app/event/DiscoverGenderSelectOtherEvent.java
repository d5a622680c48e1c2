package com.obtafen.android.app.event;

/**
 * 通知方法: 首页选择了其它 Gender Tab
 */
public class DiscoverGenderSelectOtherEvent {
}
