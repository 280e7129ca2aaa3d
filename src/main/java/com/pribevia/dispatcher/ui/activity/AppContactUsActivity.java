/*
 * Static contact-us screen: it only inflates its layout and installs that layout's toolbar as the
 * action bar, with no binding or handlers.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.pribevia.dispatcher.R;

public class AppContactUsActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_contact_us);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }
}
