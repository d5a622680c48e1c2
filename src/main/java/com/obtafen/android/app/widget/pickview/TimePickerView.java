/*
 * A date/time wheel picker with submit and cancel buttons. The constructor inflates the layout
 * into the base view's content container, tags both buttons so one click handler can tell them
 * apart, and starts the wheels at the current time. Submit reports the selected date string and
 * age to the listener and dismisses; cancel only dismisses. setBirthDate parses the first
 * space-separated part as year-month-day, caps the year at the end year, repositions the wheels
 * and shows the picker, logging failures instead. Call setItemOffsets first, because the cap reads
 * the end year.
 */
package com.obtafen.android.app.widget.pickview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.pickview.view.BasePickerView;
import com.obtafen.android.app.widget.pickview.view.WheelTime;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimePickerView extends BasePickerView implements View.OnClickListener
{
    WheelTime wheelTime;
    private OnTimeSelectListener listener;
    private View submitButton;
    private View cancelButton;
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private View titleView;

    private View contentView;

    public TimePickerView(Context context, Type type)
    {
        super(context);
        LayoutInflater.from(context).inflate(2131558885, contentContainer);
        submitButton = findViewById(R.id.btnSubmit);
        // The tags drive onClick: any clicked view not tagged "cancel" is treated as submit.
        submitButton.setTag("submit");
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        titleView = findViewById(R.id.title_view);
        contentView = findViewById(R.id.content_view);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(ResourceUtil.getFormattedString(2131951677, 18));
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        View timepickerView = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerView, type);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
    }

    @Override
    public void onClick(View v)
    {
        // The cast and equals rely on a String tag. Only the two tagged buttons register this
        // handler.
        String tag = (String) v.getTag();

        if (tag.equals("cancel"))
        {
            dismiss();

            return;
        } else
        {
            // The wheel values are read and reported before the picker is dismissed.
            if (listener != null)
            {
                listener.onTimeSelect(wheelTime.getTime(), wheelTime.getAge());
            }

            dismiss();
        }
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
     * The two values become the wheel's start year and end year.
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
            // For example, "2001-12-31" gives year 2001, month 12 and day 31, and the picker
            // receives month index 11.
            String[] birthDay = birthDate.split(" ")[0].split("-");
            int year = Integer.parseInt(birthDay[0]);

            // The year is capped only from above, at the wheel's end year.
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

            // The month is made zero-based for the wheel, and hours and minutes reset to zero
            // before the picker is shown.
            wheelTime.setPicker(year, monthInt - 1, dayInt, 0, 0);

            show();
        } catch (Exception e) {
            logger.debug("show birth error:{}", e.toString());
        }


    }

    /**
     * GONE is used so the hidden title takes no layout space.
     */
    public void setTitleVisible(boolean visible)
    {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        }

        else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setLabelVisible(boolean visible)
    {
        wheelTime.setLabelVisible(visible);
    }

    /**
     * This interface is separate from TimePickerNewView's listener despite the same signature, so
     * an implementation of one does not fit the other.
     */
    public interface OnTimeSelectListener
    {
        void onTimeSelect(String date, int age);
    }
}
