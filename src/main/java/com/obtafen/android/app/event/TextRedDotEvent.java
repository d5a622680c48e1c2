/*
 * Marker event with no payload; instances differ only by identity.
 */
package com.obtafen.android.app.event;

public class TextRedDotEvent {
}
