package com.obtafen.android.app.event;

/**
 * 会话界面, 显示截屏提醒引导
 */
public class ConvShowProtectTipChangeEvent {
}
