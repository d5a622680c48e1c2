package com.obtafen.android.app.widget.pickview.listener;

/**
 * Told when a wheel settles on an item.
 */
public interface OnItemSelectedListener
{
    void onItemSelected(int index);
}
