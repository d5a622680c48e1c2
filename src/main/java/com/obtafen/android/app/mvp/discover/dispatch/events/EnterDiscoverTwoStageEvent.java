/*
 * Dispatchable event carrying a stage number; only 6 makes isStageSix true, and the no-argument
 * constructor leaves it 0.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;

public class EnterDiscoverTwoStageEvent implements BaseEvent {
    int stage;

    public EnterDiscoverTwoStageEvent() {
    }

    public boolean isStageSix() {
        return stage == 6;
    }

    public EnterDiscoverTwoStageEvent(int stage) {
        this.stage = stage;
    }
}
