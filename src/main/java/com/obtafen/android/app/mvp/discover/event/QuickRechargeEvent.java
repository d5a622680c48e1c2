package com.obtafen.android.app.mvp.discover.event;

// 快充操作
public class QuickRechargeEvent {
}
