/*
 * Entry screen whose two buttons each open another screen: login opens the login activity and
 * register opens account registration. The activity keeps no state beyond the bound buttons.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;

public class LoginOrRegisterActivity extends BaseActivity {
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.btn_register)
    Button mBtnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        ButterKnife.bind(this);
    }

    /**
     * Clicks from both buttons arrive here through the ViewBinder. This activity does not finish,
     * so it stays on the back stack beneath the opened screen.
     */
    @OnClick({R.id.btn_login, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(ActivityIntents.loginIntent());
                break;
            case R.id.btn_register:
                startActivity(ActivityIntents.registerAccountIntent());
                break;
        }
    }
}
