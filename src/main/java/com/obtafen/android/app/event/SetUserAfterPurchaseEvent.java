package com.obtafen.android.app.event;

/**
 * 通知方法: 在购买 SpecialOffer 后
 */
public class SetUserAfterPurchaseEvent {

}
