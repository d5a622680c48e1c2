/*
 * Mutable one-boolean message; it does not implement BaseEvent, so dispatch cannot take it.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

public class ReturnFromStoreMessageEvent {
    private boolean returnFromStore;

    public boolean getReturnFromStore() {
        return returnFromStore;
    }

    public void setReturnFromStore(boolean returnFromStore) {
        this.returnFromStore = returnFromStore;
    }
}
