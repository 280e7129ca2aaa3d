/*
 * Shows the contact screen with its title and back button. It injects the telephone TextView but
 * does not set its text.
 */
package com.pribevia.dispatcher.busi.mer;

import android.os.Bundle;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class ConactUsActivity extends BaseActivity2 {

    @ViewInject(id = R.id.telephone)
    private TextView mTelephoneView;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_conact_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("联系我们");
        setBackButtonVisibility(true);
    }
}
