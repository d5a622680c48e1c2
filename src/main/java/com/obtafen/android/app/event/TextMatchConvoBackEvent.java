/*
 * Event holding one message string, set at construction and read through its getter.
 */
package com.obtafen.android.app.event;

public class TextMatchConvoBackEvent {
    private String message;

    public TextMatchConvoBackEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
