package com.obtafen.android.app.widget.dialog;

/**
 * Generic callback marker; it declares no methods.
 */
public interface DialogSimpleCallback<T> {
}
