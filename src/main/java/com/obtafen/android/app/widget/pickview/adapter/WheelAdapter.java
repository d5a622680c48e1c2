package com.obtafen.android.app.widget.pickview.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter<T>
{
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
