package com.obtafen.android.app.event;

/**
 * beauty mode VCP引导未购买事件
 */
public class BeautyVcpGuideNotPurchaseEvent {
}
