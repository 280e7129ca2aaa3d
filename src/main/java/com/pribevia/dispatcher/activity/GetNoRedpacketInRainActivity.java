/*
 * Shows a full-screen notice when no red packet was caught in the rain; touching anywhere closes
 * it.
 */
package com.pribevia.dispatcher.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.viewhelper.FinalActivity;

/**
 * 抢红包没有抢到弹窗
 */
public class GetNoRedpacketInRainActivity extends FinalActivity {
    private RelativeLayout noRedpacketRelativeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_no_redpacket_in_rain);
        noRedpacketRelativeLayout = (RelativeLayout) findViewById(R.id.activity_get_no_redpacket_in_rain);
        // The first touch event of any kind, including the initial press, finishes the activity,
        // and returning true consumes that event.
        noRedpacketRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });


    }
}
