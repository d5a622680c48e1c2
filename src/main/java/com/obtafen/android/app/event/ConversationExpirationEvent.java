/*
 * Event class with no fields; receiving an instance is the whole message.
 */
package com.obtafen.android.app.event;

public class ConversationExpirationEvent {

}
