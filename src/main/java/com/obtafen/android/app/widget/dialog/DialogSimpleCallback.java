package com.obtafen.android.app.widget.dialog;

/**
 * Confirm and cancel answers of a simple dialog.
 */
public interface DialogSimpleCallback<T> {
    /**
     * @return true when the dialog should close
     */
    boolean onConfirm(T data);

    void onCancel();
}
