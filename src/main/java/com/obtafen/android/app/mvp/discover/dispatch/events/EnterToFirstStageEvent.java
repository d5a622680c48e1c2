/*
 * Marker event with no fields or constructor of its own.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;

public class EnterToFirstStageEvent implements BaseEvent {
}
