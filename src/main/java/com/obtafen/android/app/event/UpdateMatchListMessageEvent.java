/*
 * Has no fields and only a no-argument constructor; its type is the signal.
 */
package com.obtafen.android.app.event;

public class UpdateMatchListMessageEvent {
    public UpdateMatchListMessageEvent() {
    }
}
