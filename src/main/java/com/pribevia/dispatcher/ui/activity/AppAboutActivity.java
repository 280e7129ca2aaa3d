/*
 * About screen that shows a formatted version label and opens either a web page for the service
 * terms or the contact-us screen, depending on which bound row was tapped.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;

public class AppAboutActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.txt_app_version)
    TextView mTxtAppVersion;

    @OnClick({R.id.view_service_terms, R.id.view_contact_us})
    public void onClick(View v) {
        // Dispatches on the view id. Both rows arrive here from the binder, and any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.view_service_terms:
                startActivity(ActivityIntents.webPageIntent("https://shop.vendor.example/releasenote/protocol.html"));
                break;
            case R.id.view_contact_us:
                startActivity(ActivityIntents.contactUsIntent(AppAboutActivity.this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The version is a fixed literal inserted into the fmt_app_version string resource.
        mTxtAppVersion.setText(getString(R.string.fmt_app_version, "6.5"));
    }
}
