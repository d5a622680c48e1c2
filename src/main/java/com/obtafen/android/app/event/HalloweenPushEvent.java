/*
 * Marker event with no data; posting an instance is the whole message.
 */
package com.obtafen.android.app.event;

public class HalloweenPushEvent {
}
