/*
 * Hosts a two-step store identification flow in one container: withdrawal info first, then
 * identity info once the withdrawal fragment calls onNextStep.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.fragment.IdentityInfoFragment;
import com.pribevia.dispatcher.ui.fragment.WithdrawalInfoFragment;

public class StoreIdentificationSettingActivity extends BaseAccountActivity implements
        IdentityInfoFragment.OnConfirmIdentityInfoListener, WithdrawalInfoFragment.OnNextStepListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_identification_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only on a fresh start, because after recreation the fragment manager restores the
        // current fragment itself and adding another would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_store_identification_setting,
                            WithdrawalInfoFragment.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onNextStep() {
        // Added to the back stack so that Back removes the identity step and shows the withdrawal
        // step again.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_store_identification_setting, IdentityInfoFragment.newInstance("", ""))
                .addToBackStack((String) null).commit();
    }
}
