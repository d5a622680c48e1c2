package com.obtafen.android.app.mvp.limittimestore;

/**
 * Asks the current two-p screen to show its top bar: an icon (0 for none), a message and how long
 * it stays, in milliseconds.
 */
public class CommonTopBarEvent {
    private final int iconResId;
    private final String message;
    private final int showTime;

    public CommonTopBarEvent(int iconResId, String message, int showTime) {
        this.iconResId = iconResId;
        this.message = message;
        this.showTime = showTime;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getMessage() {
        return message;
    }

    public int getShowTime() {
        return showTime;
    }

    @Override
    public String toString() {
        return "CommonTopBarEvent{" +
                "iconResId=" + iconResId +
                ", message='" + message + '\'' +
                ", showTime=" + showTime +
                '}';
    }
}
