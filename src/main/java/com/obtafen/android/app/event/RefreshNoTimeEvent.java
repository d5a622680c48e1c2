/*
 * Empty marker event; no data travels with an instance.
 */
package com.obtafen.android.app.event;

public class RefreshNoTimeEvent {

}
