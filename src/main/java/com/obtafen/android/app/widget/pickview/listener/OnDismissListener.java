package com.obtafen.android.app.widget.pickview.listener;

/**
 * Told when a picker leaves the screen; the argument is the picker that was dismissed.
 */
public interface OnDismissListener
{
    void onDismiss(Object o);
}
