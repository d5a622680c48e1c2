/*
 * Carries a text and a duration that is always 3000, since no constructor or setter changes it.
 */
package com.obtafen.android.app.event;

public class ShowTopBarEvent {
    private String text;
    private int duration = 3000;

    public ShowTopBarEvent(String text) {
        this.text = text;
    }

    public int getDuration() {
        return duration;
    }

    public String getText() {
        return text;
    }
}
