/*
 * Marker event with no data that can be passed to dispatch.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;

public class AgreementEvent implements BaseEvent {
    public AgreementEvent() {
    }
}
