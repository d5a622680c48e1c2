package com.obtafen.android.app.util;

/**
 * Told by KeyboardHeightProvider when the soft keyboard's height changes.
 */
public interface KeyboardHeightObserver {

    /**
     * @param height      the keyboard height in pixels, 0 when it is hidden
     * @param orientation the screen orientation, as Configuration.ORIENTATION_*
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
