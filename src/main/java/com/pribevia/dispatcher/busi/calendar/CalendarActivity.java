/*
 * Shows a calendar screen: inflates a calendar layout sized from the screen width and adds it to
 * the base activity's content view. The Calendars widget gets a dispatch flag from the launching
 * intent before setup, and the flag also picks the navigation title. The header shows the current
 * year and month, with the month number kept as its tag. setView1Params sizes the previous and
 * next buttons and attaches their click listeners.
 */
package com.pribevia.dispatcher.busi.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.common.calendar.Calendars;
import com.pribevia.dispatcher.util.DisplayUtils;

import java.util.Date;

public class CalendarActivity extends BaseActivity
{
    Calendars calendars;
    TextView data_top;
    boolean isDispatch;

    @Override
    protected int getContentLayoutResId()
    {
        return R.layout.activity_calendar;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackButtonVisibility(true);
        View view = LayoutInflater.from(this).inflate(R.layout.calendars_content, null);
        // With w = width/7, the height is w*10/9*6 + 1 + w*60/103 in integer steps; for width 720,
        // w=102, 102*10/9=113, 113*6=678, +1, +59 gives 738.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(this),
                        (DisplayUtils.getScreenWidth(this)/7)*10/9*6+1+((DisplayUtils.getScreenWidth(this)/7)*60/103));
        rootContentView.addView(view, params);
        data_top = (TextView) findViewById(R.id.data_top);
        calendars = (Calendars) view.findViewById(R.id.calendars);
        // Defaults to false when the extra is absent.
        isDispatch = this.getIntent().getBooleanExtra("isDispatch", false);
        if(isDispatch){
        	setNavigationTitle("配送清单历史");
        }else{
        	setNavigationTitle("用户列表历史");
        }
        calendars.setDispatch(isDispatch);
        calendars.setup(this);
        Date d = new Date();// 取时间
        // Date.getYear counts from 1900 and getMonth is zero-based, hence the two offsets; the tag
        // holds a month from 1 to 12.
        int year = d.getYear()+1900;
        int month = d.getMonth()+1;
        data_top.setText(year + "年" + month + "月");
        data_top.setTag(month);
    }
    
    /**
     * Does nothing but return view when either button is missing.
     */
    public View setView1Params(View view) {
    	Button pre = (Button)findViewById(R.id.previous);
    	Button next = (Button)findViewById(R.id.next);
    	if(pre!=null && next!=null){
    		LinearLayout.LayoutParams preparams = (LinearLayout.LayoutParams) pre.getLayoutParams();
            LinearLayout.LayoutParams nextparams = (LinearLayout.LayoutParams) pre.getLayoutParams();
            if(preparams != null){
                LinearLayout.LayoutParams params = preparams;
                // Margin is 20/640 of the screen width; a 720-pixel screen gives 14400/640 = 22.
                int aaa = (20*DisplayUtils.getScreenWidth(this)/640);
                // The smaller of width and height becomes the side length, keeping the button
                // square.
                params.width = preparams.width>preparams.height?preparams.height:preparams.width;//取宽和高的小值作为基准
                params.height = preparams.width>preparams.height?preparams.height:preparams.width;
                params.topMargin = aaa;
                params.bottomMargin = aaa;
                params.rightMargin = aaa;
                params.leftMargin = aaa;
                pre.setLayoutParams(params);
                
                params = nextparams;
                params.width = preparams.width>preparams.height?preparams.height:preparams.width;
                params.height = preparams.width>preparams.height?preparams.height:preparams.height;
                params.topMargin = aaa;
                params.bottomMargin = aaa;
                params.rightMargin = aaa;
                params.leftMargin = aaa;
                next.setLayoutParams(params);
            }
            pre.setOnClickListener(new PreviousMonthClickListener(this));
            next.setOnClickListener(new NextMonthClickListener(this));
    	}
        return view;
    }


}
