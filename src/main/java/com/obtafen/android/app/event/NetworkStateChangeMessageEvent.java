/*
 * Carries an int network state code, fixed at construction and read through getState.
 */
package com.obtafen.android.app.event;

public class NetworkStateChangeMessageEvent {
    private int state;

    public NetworkStateChangeMessageEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
