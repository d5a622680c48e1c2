/*
 * Data-free marker event; the limit-time product handler accepts it.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;

public class StageOnePopEvent implements BaseEvent{
    public StageOnePopEvent() {
    }
}
