/*
 * Moves CalendarActivity's calendar by a fixed number of months on each click and rewrites the
 * title view with the new year and month.
 */
package com.pribevia.dispatcher.busi.calendar;

import android.view.View;

import java.util.Calendar;

/**
 * A month button of CalendarActivity: the calendar and its title move by the button's months.
 */
class MonthClickListener implements View.OnClickListener {

    private final CalendarActivity activity;
    private final int months;

    MonthClickListener(CalendarActivity activity, int months) {
        this.activity = activity;
        this.months = months;
    }

    @Override
    public void onClick(View v) {
        Calendar month = activity.calendars.addMonths(months);
        // Calendar.MONTH counts from 0, hence the +1: a shown March (MONTH 2) reads 3.
        activity.data_top.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        // The tag keeps the same 1-based month number as the title.
        activity.data_top.setTag(month.get(Calendar.MONTH) + 1);
    }
}
