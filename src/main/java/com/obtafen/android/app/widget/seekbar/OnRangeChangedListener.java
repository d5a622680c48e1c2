package com.obtafen.android.app.widget.seekbar;

/**
 * Told when a RangeSeekBar's range changes and when a thumb is taken and let go.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
