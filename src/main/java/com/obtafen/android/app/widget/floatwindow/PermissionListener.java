package com.obtafen.android.app.widget.floatwindow;

/**
 * Told whether the floating window may be shown. An in-app window needs no system permission, so
 * both answers have empty defaults and a listener overrides only what it needs.
 */
public interface PermissionListener {

    default void onSuccess() {
    }

    default void onFail() {
    }
}
