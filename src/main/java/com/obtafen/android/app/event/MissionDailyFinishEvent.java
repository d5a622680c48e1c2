/*
 * Empty event type that carries no fields; only its class matters.
 */
package com.obtafen.android.app.event;

public class MissionDailyFinishEvent {
}
