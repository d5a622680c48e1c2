package com.obtafen.android.app.event;

/**
 * 匹配选项更新的事件
 */
public class MatchOptionRefreshEvent {
}
