/*
 * Builds five date and time wheels (year, month, day, hour, minute) side by side in the given
 * view, showing those that the Type asks for. Each wheel holds an index, and values are derived
 * from it. The year is startYear plus the index, the month is 0-based as in Calendar, the day is
 * the index plus one, and hours and minutes equal their index. Choosing a year or month rebuilds
 * the day wheel with that month's length. setPicker must run first, because it gives every wheel
 * its adapter and starting item.
 */
package com.obtafen.android.app.widget.pickview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtafen.android.app.widget.pickview.Type;
import com.obtafen.android.app.widget.pickview.adapter.NumericWheelAdapter;
import com.obtafen.android.app.widget.pickview.lib.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The wheels of a date/time picker, laid side by side in the given view: year, month, day, hour
 * and minute, of which the Type shows some. Months are zero-based here, as in Calendar.
 */
public class WheelTime
{
    public static final int DEFAULT_START_YEAR = 1900;
    public static final int DEFAULT_END_YEAR = 2100;

    private final View view;
    private final Type type;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    public WheelTime(View view, Type type)
    {
        this.view = view;
        this.type = type;
        // All five wheels always exist, and hidden ones still hold an index: getTime and getAge
        // read the month and day wheels whatever the type.
        wvYear = addWheel(type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH);
        wvMonth = addWheel(type != Type.HOURS_MINS);
        wvDay = addWheel(type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN);
        wvHours = addWheel(type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN);
        wvMins = addWheel(type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN);
        // The number of days follows the chosen year and month.
        wvYear.setOnItemSelectedListener(index -> updateDays());
        wvMonth.setOnItemSelectedListener(index -> updateDays());
    }

    private WheelView addWheel(boolean visible)
    {
        WheelView wheel = new WheelView(view.getContext());
        wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (view instanceof ViewGroup)
        {
            ((ViewGroup) view).addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return wheel;
    }

    public void setPicker(int year, int month, int day, int h, int m)
    {
        // The year range is read here, so setStartYear and setEndYear must come before this call
        // to take effect.
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // A year outside the range is clamped: with 1900 to 2100, 1850 selects 1900.
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        // month is 0-based: 0 selects the first item, which shows 1.
        wvMonth.setCurrentItem(month);
        // The day adapter must exist for the chosen year and month before the day index is set, or
        // setCurrentItem would clamp against the wrong count.
        updateDays();
        wvDay.setCurrentItem(day - 1);
        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        wvHours.setCurrentItem(h);
        wvMins.setAdapter(new NumericWheelAdapter(0, 59));
        wvMins.setCurrentItem(m);
    }

    private void updateDays()
    {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set below count.
        calendar.clear();
        calendar.set(getYear(), wvMonth.getCurrentItem(), 1);
        int current = wvDay.getCurrentItem();
        // getActualMaximum gives 28 to 31 for the month, e.g. 29 for February 2024.
        wvDay.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The old day index is kept and clamped: a 31st (index 30) becomes the 29th (index 28)
        // when moving to February 2024.
        wvDay.setCurrentItem(current);
    }

    private int getYear()
    {
        // startYear is read at call time, so changing it after setPicker shifts the year read back
        // without rebuilding the wheel.
        return startYear + wvYear.getCurrentItem();
    }

    /**
     * The selection as "yyyy-MM-dd" (dates), "HH:mm" (times), or both joined by a space.
     */
    public String getTime()
    {
        // Locale.US keeps ASCII digits whatever the device locale; a month index of 1 prints as
        // 02.
        String date = String.format(Locale.US, "%04d-%02d-%02d", getYear(), wvMonth.getCurrentItem() + 1,
                wvDay.getCurrentItem() + 1);
        String time = String.format(Locale.US, "%02d:%02d", wvHours.getCurrentItem(), wvMins.getCurrentItem());
        switch (type)
        {
            case HOURS_MINS:
                return time;
            case ALL:
            case MONTH_DAY_HOUR_MIN:
                return date + " " + time;
            case YEAR_MONTH:
                // Only YEAR_MONTH drops the day; YEAR_MONTH_DAY and any other type fall to the
                // date alone.
                return String.format(Locale.US, "%04d-%02d", getYear(), wvMonth.getCurrentItem() + 1);
            default:
                return date;
        }
    }

    /**
     * Whole years from the selected date to today; negative for a date after today.
     */
    public int getAge()
    {
        Calendar today = Calendar.getInstance();
        int month = wvMonth.getCurrentItem();
        int day = wvDay.getCurrentItem() + 1;
        int age = today.get(Calendar.YEAR) - getYear();
        // The year difference falls by one while this year's birthday is still ahead: today
        // 2024-03-10 with 2000-03-15 selected gives 24 - 1 = 23.
        if (today.get(Calendar.MONTH) < month
                || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day))
        {
            age--;
        }
        return age;
    }

    public void setCyclic(boolean cyclic)
    {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    public void setVisibleItemCount(int count)
    {
        wvYear.setVisibleItemCount(count);
        wvMonth.setVisibleItemCount(count);
        wvDay.setVisibleItemCount(count);
        wvHours.setVisibleItemCount(count);
        wvMins.setVisibleItemCount(count);
    }

    public void setLabelVisible(boolean visible)
    {
        wvYear.setLabelVisible(visible);
        wvMonth.setLabelVisible(visible);
        wvDay.setLabelVisible(visible);
        wvHours.setLabelVisible(visible);
        wvMins.setLabelVisible(visible);
    }

    public int getStartYear()
    {
        return startYear;
    }

    public void setStartYear(int startYear)
    {
        // Read by setPicker when it builds the year wheel and by getYear each time it runs.
        this.startYear = startYear;
    }

    public int getEndYear()
    {
        return endYear;
    }

    public void setEndYear(int endYear)
    {
        this.endYear = endYear;
    }
}
