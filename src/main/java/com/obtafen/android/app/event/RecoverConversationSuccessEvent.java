/*
 * Event type without state; an instance carries no data beyond its class.
 */
package com.obtafen.android.app.event;

public class RecoverConversationSuccessEvent {

}
