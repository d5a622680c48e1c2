/*
 * Message exposing a dialogShown getter with no setter; it does not implement BaseEvent.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

public class SpecialRatingDialogShownMessageEvent {
    public SpecialRatingDialogShownMessageEvent() {
    }

    private boolean dialogShown;

    public boolean getDialogShown(){
        return this.dialogShown;
    }
}
