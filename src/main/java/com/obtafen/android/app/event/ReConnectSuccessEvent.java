/*
 * Empty event with a static post() helper that sends a fresh instance on the default EventBus.
 */
package com.obtafen.android.app.event;

import org.greenrobot.eventbus.EventBus;

public class ReConnectSuccessEvent {

    public static void post() {
        EventBus.getDefault().post(new ReConnectSuccessEvent());
    }
}
