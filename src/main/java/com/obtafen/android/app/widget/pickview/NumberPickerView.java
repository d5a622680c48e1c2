/*
 * On a click of one specific view id, reports the wheel adapter's current item to the listener.
 * Every click then dismisses the picker.
 */
package com.obtafen.android.app.widget.pickview;

import android.view.View;

import com.obtafen.android.app.widget.pickview.adapter.NumericWheelAdapter;
import com.obtafen.android.app.widget.pickview.lib.WheelView;
import com.obtafen.android.app.widget.pickview.view.BasePickerView;

public class NumberPickerView extends BasePickerView implements View.OnClickListener
{
    private NumericWheelAdapter adapter;
    private WheelView wheelView;
    private OnNumberPickListener listener;

    @Override
    public void onClick(View v)
    {
        if (v.getId() == 2131363481 && listener != null) {
            listener.onNumberPicked(adapter.getItem(wheelView.getCurrentItem()));
        }

        // The dismissal runs whether or not a number was reported.
        dismiss();
    }

    protected NumberPickerView()
    {
        super(null);
    }

    public interface OnNumberPickListener
    {
        void onNumberPicked(Object item);
    }
}
