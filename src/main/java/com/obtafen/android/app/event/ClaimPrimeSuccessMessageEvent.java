package com.obtafen.android.app.event;

/**
 * 当前领取 Prime 成功事件
 */
public class ClaimPrimeSuccessMessageEvent {
}
