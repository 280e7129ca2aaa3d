package com.pribevia.dispatcher.busi.calendar;

import android.view.View;

import java.util.Calendar;

/**
 * The next-month button of CalendarActivity: the calendar and its title show the month after.
 */
public class NextMonthClickListener implements View.OnClickListener {

    private final CalendarActivity activity;

    public NextMonthClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar month = activity.calendars.addMonths(1);
        activity.data_top.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        activity.data_top.setTag(month.get(Calendar.MONTH) + 1);
    }
}
