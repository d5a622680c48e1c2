/*
 * Event carrying one flag, fixed at construction and read through isHangUpByDuo.
 */
package com.obtafen.android.app.event;

public class HangUpByDuoEvent {
   private boolean hangUpByDuo;

    public HangUpByDuoEvent(boolean hangUpByDuo) {
        this.hangUpByDuo = hangUpByDuo;
    }

    public boolean isHangUpByDuo() {
        return hangUpByDuo;
    }
}
