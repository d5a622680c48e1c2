/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package com.obtafen.android.app.data;

public class TxOnlineStatusErrorEvent {
}
