/*
 * Moves CalendarActivity's calendar back by one month through MonthClickListener.
 */
package com.pribevia.dispatcher.busi.calendar;

/**
 * The previous-month button of CalendarActivity: the calendar and its title show the month before.
 */
public class PreviousMonthClickListener extends MonthClickListener {

    public PreviousMonthClickListener(CalendarActivity activity) {
        super(activity, -1);
    }
}
