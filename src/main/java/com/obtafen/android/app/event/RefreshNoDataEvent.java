/*
 * Event class with no members; only its type matters to receivers.
 */
package com.obtafen.android.app.event;

public class RefreshNoDataEvent {

}
