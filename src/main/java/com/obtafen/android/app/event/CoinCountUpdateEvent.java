/*
 * Data-free event class whose type alone carries the signal to subscribers.
 */
package com.obtafen.android.app.event;

public class CoinCountUpdateEvent {

}
