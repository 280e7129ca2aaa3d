/*
 * Single-page guidance screen: it binds its layout, and a tap on the view_app_guidance frame saves
 * the guidance version code in AppPreferences and finishes the activity.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.prefs.AppPreferences;

public class AppGuidanceActivity2 extends BaseActivity {

    @Bind(R.id.view_app_guidance)
    FrameLayout mViewAppGuidance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guidance2);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.view_app_guidance)
    public void onViewClicked() {
        // Stores the same value as AppGuidanceActivity, so either screen records the same code.
        AppPreferences.getInstance().setGuidanceAppVersionCode(73);
        finish();
    }
}
