/*
 * Data-less event class; receiving an instance is the entire signal.
 */
package com.obtafen.android.app.event;

public class MissionMutualClaimEvent {
}
