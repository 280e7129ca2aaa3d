/*
 * Shows a full-screen guide that closes on any touch of its layout or on back. Both exits first
 * record through AccountManager that the guide was shown.
 */
package com.pribevia.dispatcher.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.viewhelper.FinalActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class ShakeGuideActivity extends FinalActivity {

    @ViewInject(id = R.id.layout_shake_guide)
    private RelativeLayout layoutShakeGuide;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shake_guide);

        layoutShakeGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the first touch, so the flag is set and the activity
                // finishes right away.
                AccountManager.getInstance().setShakeGuideShown(getApplication());
                finish();
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The flag is recorded before super closes the activity, so leaving through back also
        // counts as having seen the guide.
        AccountManager.getInstance().setShakeGuideShown(getApplication());
        super.onBackPressed();
    }
}
