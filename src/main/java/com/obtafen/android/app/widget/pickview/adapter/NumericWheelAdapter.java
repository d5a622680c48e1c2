/*
 * Exposes every whole number from minValue to maxValue, inclusive, to a wheel as its items. The
 * item at an index is minValue plus that index.
 */
package com.obtafen.android.app.widget.pickview.adapter;

/**
 * The whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer>
{
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue)
    {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount()
    {
        // Both ends are counted, so 1 to 12 gives 12 items and 0 to 59 gives 60.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index)
    {
        if (index >= 0 && index < getItemsCount())
        {
            return minValue + index;
        }
        // An index outside 0 to count - 1 yields 0 rather than throwing.
        return 0;
    }

    @Override
    public int indexOf(Integer o)
    {
        return o - minValue;
    }
}
