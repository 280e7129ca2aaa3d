/*
 * Advances CalendarActivity's calendar by one month through MonthClickListener.
 */
package com.pribevia.dispatcher.busi.calendar;

/**
 * The next-month button of CalendarActivity: the calendar and its title show the month after.
 */
public class NextMonthClickListener extends MonthClickListener {

    public NextMonthClickListener(CalendarActivity activity) {
        super(activity, 1);
    }
}
