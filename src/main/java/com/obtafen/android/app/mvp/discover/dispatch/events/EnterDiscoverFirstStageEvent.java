/*
 * Data-free marker event; the agreement, event template, notification and limit-time handlers
 * accept it.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;

public class EnterDiscoverFirstStageEvent implements BaseEvent {
    public EnterDiscoverFirstStageEvent() {
    }
}
