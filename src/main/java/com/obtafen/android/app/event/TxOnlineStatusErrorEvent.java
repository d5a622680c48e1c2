/*
 * Empty marker event with no fields; its type alone is what it signals.
 */
package com.obtafen.android.app.event;

public class TxOnlineStatusErrorEvent {
}
