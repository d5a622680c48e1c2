/*
 * Data-free marker event accepted by the mission reward and source collection handlers.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;

public class EnterMatchToFirstStageEvent implements BaseEvent {
    public EnterMatchToFirstStageEvent() {
    }
}
