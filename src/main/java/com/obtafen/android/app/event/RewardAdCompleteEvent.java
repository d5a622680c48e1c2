/*
 * Empty event class; only its type carries meaning.
 */
package com.obtafen.android.app.event;

public class RewardAdCompleteEvent {
}
