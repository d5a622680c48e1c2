/*
 * A date/time wheel picker without buttons. The constructor inflates the layout into the base
 * view's content container, finds the title and content views, and starts the wheels at the
 * current time. Each dismissal reports the selected date string and age to the listener.
 * setBirthDate parses the first space-separated part as year-month-day, caps the year at the
 * wheel's end year, repositions the wheels and shows the picker; parse failures are only logged.
 * Call setItemOffsets before setBirthDate, because the cap reads the end year.
 */
package com.obtafen.android.app.widget.pickview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.pickview.listener.OnDismissListener;
import com.obtafen.android.app.widget.pickview.view.BasePickerView;
import com.obtafen.android.app.widget.pickview.view.WheelTime;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimePickerNewView extends BasePickerView
{
    WheelTime wheelTime;
    private OnTimeSelectListener listener;
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private View titleView;

    private View contentView;
    public TimePickerNewView(Context context, Type type)
    {
        super(context);
        // The layout must be inflated first, because the findViewById calls below search inside
        // it.
        LayoutInflater.from(context).inflate(2131558886, contentContainer);
        titleView = findViewById(R.id.title_view);
        contentView = findViewById(R.id.content_view);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText(ResourceUtil.getFormattedString(2131951677, 18));

        View timepickerView = findViewById(R.id.timepicker);

        wheelTime = new WheelTime(timepickerView, type);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, matching the monthInt - 1 that setBirthDate passes.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
        wheelTime.setVisibleItemCount(11);

        // Report the selected time when the picker is dismissed
        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(Object o)
            {
                // The result is sent on every dismissal, so the listener cannot tell a confirm
                // from a cancel.
                if (listener != null)
                {
                    listener.onTimeSelect(wheelTime.getTime(), wheelTime.getAge());
                }


            }
        });

    }

    public void setCyclic(boolean cyclic)
    {
        wheelTime.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener)
    {
        this.listener = listener;
    }

    /**
     * The two values are passed as the wheel's start year and end year.
     */
    public void setItemOffsets(int itemOffsetBefore, int itemOffsetAfter)
    {
        wheelTime.setStartYear(itemOffsetBefore);
        wheelTime.setEndYear(itemOffsetAfter);
    }

    public void setBirthDate(String birthDate)
    {
        logger.debug("show birth:{}", birthDate);
        try {
            // For example, "1990-07-05 10:00" gives the parts "1990", "07" and "05", so the picker
            // gets year 1990, month index 6 and day 5.
            String[] birthDay = birthDate.split(" ")[0].split("-");
            int year = Integer.parseInt(birthDay[0]);

            // The year is capped only from above; a year before the start year passes through
            // unchanged.
            if (year > wheelTime.getEndYear())
            {
                year = wheelTime.getEndYear();
            }

            int monthInt = Integer.parseInt(birthDay[1]);

            if (monthInt < 10)
            {
                monthInt = Integer.parseInt(birthDay[1].substring(1));
            }

            int dayInt = Integer.parseInt(birthDay[2]);

            if (dayInt < 10)
            {
                dayInt = Integer.parseInt(birthDay[2].substring(1));
            }

            // Hours and minutes reset to zero, and the wheels move before show so the picker opens
            // on the parsed date.
            wheelTime.setPicker(year, monthInt - 1, dayInt, 0, 0);

            show();
        } catch (Exception e) {
            logger.debug("show birth error:{}", e.toString());
        }

    }

    /*
    * set content view display if needed
    * */
    public void setContentVisible(boolean visible){
        contentView.setVisibility(visible? View.VISIBLE : View.GONE);
    }
    public interface OnTimeSelectListener
    {
        void onTimeSelect(String date, int age);
    }
}
