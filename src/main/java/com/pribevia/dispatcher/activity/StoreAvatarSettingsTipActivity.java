/*
 * Shows a full-screen tip page. The close button and the back key both finish it with the
 * slide-out animation that matches the slide-in StoreAvatarSettingsActivity uses when opening it.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.viewhelper.FinalActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class StoreAvatarSettingsTipActivity extends Activity {

    @ViewInject(id = R.id.ibtn_close)
    ImageButton closeButton;

    /**
     * overridePendingTransition is called right after finish, so the top slide-out replaces the
     * default exit animation.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.base_stay_orig, R.anim.base_slide_top_out);
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_avatar_settings_tip);
        // Injection runs after setContentView, so closeButton is bound before its listener is set.
        FinalActivity.initInjectedView(this);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeWithAnimation();
            }
        });
    }
}
