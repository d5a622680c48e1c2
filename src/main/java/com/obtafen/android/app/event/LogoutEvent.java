package com.obtafen.android.app.event;

/**
 * 这里是表示退出登录成功的事件
 */
public class LogoutEvent {
}
