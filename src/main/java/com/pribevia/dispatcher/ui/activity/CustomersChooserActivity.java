/*
 * A customer picker that reuses BaseCustomersActivity's list without the focus section. Tapping a
 * row returns RESULT_OK with the tapped customer's uid in the CUSTOMER_UID extra, then finishes.
 * The toolbar navigation button finishes without setting a result.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribevia.dispatcher.data.contact.PhoneContact;

import timber.log.Timber;

public class CustomersChooserActivity extends BaseCustomersActivity {

    @Override
    protected boolean hasFocusSection() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onItemClick(View view, int groupPosition, int childPosition, PhoneContact customer) {
        Timber.i("onCustomerItemClick name=%1$s", customer.name);
        setResult(RESULT_OK, new Intent().putExtra("CUSTOMER_UID", customer.uid));
        finish();
    }
}
