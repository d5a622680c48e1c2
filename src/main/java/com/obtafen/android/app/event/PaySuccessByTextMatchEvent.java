/*
 * Marker event with no fields, sent only for its type.
 */
package com.obtafen.android.app.event;

public class PaySuccessByTextMatchEvent {
}
