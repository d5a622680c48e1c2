package com.obtafen.android.app.util;

/**
 * Told by KeyboardHeightProvider when the soft keyboard opens (height above 0), changes or closes (0).
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
