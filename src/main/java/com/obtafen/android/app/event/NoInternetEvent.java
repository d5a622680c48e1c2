/*
 * Data-free event whose static post() sends a new instance on the default EventBus.
 */
package com.obtafen.android.app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 该事件用来通知无网络情况
 */
public class NoInternetEvent {
    public static void post() {
        EventBus.getDefault().post(new NoInternetEvent());
    }
}
