/*
 * Wheel layouts a time picker can use; the constructors hand the chosen value to WheelTime.
 */
package com.obtafen.android.app.widget.pickview;

public enum Type
{
    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS,
    MONTH_DAY_HOUR_MIN,
    YEAR_MONTH
}
