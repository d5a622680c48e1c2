/*
 * A conversation message event built only through the superclass's no-argument constructor.
 */
package com.obtafen.android.app.event;

public class RebuyResetMessageEvent extends ConversationMessageEvent {
    public RebuyResetMessageEvent() {
    }
}
