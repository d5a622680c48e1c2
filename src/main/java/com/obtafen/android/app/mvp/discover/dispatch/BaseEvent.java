/*
 * Marker type that events must implement to be dispatched.
 */
package com.obtafen.android.app.mvp.discover.dispatch;

public interface BaseEvent {
}
