package com.obtafen.android.app.callback;

/**
 * A screen that closes itself when back is pressed.
 */
public interface CustomOnBackPressedCallback {

    void closePage();
}
