package com.obtafen.android.app.event;

/**
 * 通知方法: 朋友列表更新事件
 */  
public class FriendListStatusChangeEvent {

}
