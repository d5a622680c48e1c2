/*
 * Payload-free event class, identified by its type alone.
 */
package com.obtafen.android.app.event;

public class RefreshNoCoinsEvent {

}
