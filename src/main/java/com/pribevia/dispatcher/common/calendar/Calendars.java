/*
 * A vertical LinearLayout that draws one month as rows of TextViews: a header row of weekday
 * names, then six week rows starting on Sunday. The single Calendar field is the shown month,
 * pinned to its first day. setup draws it once; addMonths moves it and redraws, and every redraw
 * rebuilds all rows from scratch.
 */
package com.pribevia.dispatcher.common.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.busi.calendar.CalendarActivity;

import java.util.Calendar;

/**
 * The calendar of CalendarActivity: a grid of one month's days under a row of the week's days,
 * six weeks from Sunday; it starts at this month.
 */
public class Calendars extends LinearLayout {

    private final Calendar month = Calendar.getInstance();

    public Calendars(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Keeping day 1 stops add(MONTH) from clamping (moving from the 31st into a 30-day month
        // would shift the day), and makes DAY_OF_WEEK the weekday of the 1st.
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Whether the days are the dispatch lists' (else the user lists'); the days open nothing here,
     * so it is not kept.
     */
    public void setDispatch(boolean dispatch) {
    }

    /** Shows this month and lets the activity size and wire its month buttons. */
    public void setup(CalendarActivity activity) {
        activity.setView1Params(this);
        showMonth();
    }

    /** Moves the shown month by the given months; gives its first day. */
    public Calendar addMonths(int months) {
        month.add(Calendar.MONTH, months);
        showMonth();
        // This is the field itself, not a copy; changing it moves the calendar without a redraw.
        return month;
    }

    private void showMonth() {
        removeAllViews();
        // Empty cells before the 1st: a month that starts on a Wednesday (DAY_OF_WEEK 4) gives 4 -
        // 1 = 3.
        int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Week -1 is the header row. Six week rows hold 42 cells, enough for a 31-day month after
        // 6 blanks (37 cells).
        for (int week = -1; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                // With 3 blanks, week 0 column 3 gives 0*7 + 3 - 3 + 1 = 1; results below 1 or
                // above the month's length show empty.
                int day = week * 7 + i - blanks + 1;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                // The header takes one character per column from the weekday string.
                cell.setText(week < 0 ? "日一二三四五六".substring(i, i + 1) : day >= 1 && day <= days ? String.valueOf(day) : "");
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // the week row is 60/103 of a seventh of the width high and a week 10/9 of it, as
            // CalendarActivity sizes the calendar
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, week < 0 ? 54 : 103));
        }
    }
}
