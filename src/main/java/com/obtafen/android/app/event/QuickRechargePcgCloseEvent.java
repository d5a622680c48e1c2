/*
 * Marker event class without fields; its type is the message.
 */
package com.obtafen.android.app.event;

public class QuickRechargePcgCloseEvent {
}
