/*
 * Event object carrying one int value, fixed when constructed and read back through getValue.
 */
package com.obtafen.android.app.event;

public class UnlimitedRvcAdCompleteEvent {

    private int value;

    public UnlimitedRvcAdCompleteEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
