/*
 * Hosts the customer list fragment in selection mode under a title, a back button and an
 * add-customer button. A RESULT_OK result for request code 1024 is passed straight back to this
 * screen's caller.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.fragment.CustomerListFragment;

/**
 * 选择顾客的列表
 */
@Deprecated
public class SelectCustomerActivity extends BaseActivity2 {

    CustomerListFragment mCustomerListFragment;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_select_customer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationTitle("选择顾客");
        setBackButtonVisibility(true);

        mCustomerListFragment = new CustomerListFragment();
        // The selection flag has to be in the arguments before the fragment is added on the next
        // line.
        Bundle bundle = new Bundle();
        bundle.putBoolean("select_customer", true);
        mCustomerListFragment.setArguments(bundle);
        getSupportFragmentManager().a().a(R.id.fragment_container, mCustomerListFragment).a();

        //set add customer button
        setAddCustomerButtonVisibility(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, so the screen stays open.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1024:
                    Intent intent = new Intent();
                    // Copies only the "customer" extra across; the returned intent has nothing
                    // else.
                    intent.putExtra("customer",data.getSerializableExtra("customer"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }


}
