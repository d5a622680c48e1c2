/*
 * Conversation message event that adds nothing to its parent, so only its type sets it apart.
 */
package com.obtafen.android.app.event;

public class UserInfoChangedMessageEvent extends ConversationMessageEvent{

}
