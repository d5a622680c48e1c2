/*
 * Event type with no fields, so its class alone carries the meaning.
 */
package com.obtafen.android.app.event;

public class UpdateFriendUnreadCountEvent {
}
