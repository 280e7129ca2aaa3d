/*
 * Collects a clerk's real name and ID number, then starts an authorization via
 * sendWechatAuthMessage and waits for the answer as events. A successful WxAuthResultEvent
 * triggers fetchWxAccessToken. A later ApiWxAccessToken event supplies the openId that
 * bindClerkAuthorization sends with the typed fields. A zero response code opens the web page URL
 * given to this screen and closes it; any other outcome dismisses the progress UI and shows a
 * message. The two event subscriptions are registered in onCreate, so they exist before any submit
 * can happen.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.event.WxAuthResultEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

public class StoreClerkRewardAuthorizationActivity extends BaseAccountActivity {
    /**
     * Read from the "URL_WEBPAGE" intent extra in onCreate; null when the launching intent lacks
     * that extra.
     */
    private String webPageUrl;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.edt_identity_card_name)
    EditText mEdtIdentityCardName;
    @Bind(R.id.edt_identity_card_number)
    EditText mEdtIdentityCardNumber;
    @Bind(R.id.btn_confirm_anthorization)
    Button mBtnConfirmAnthorization;

    /**
     * Trims before testing, so input made only of spaces counts as empty; it shows a toast and
     * returns false in that case.
     */
    private boolean checkName() {
        boolean isUserNameReady = true;
        String userName = mEdtIdentityCardName.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            isUserNameReady = false;
            showShortToast(getString(R.string.empty_name));
        }

        return isUserNameReady;
    }

    /**
     * Only emptiness is checked here; the number's length or format is not validated.
     */
    private boolean checkIdNumber() {
        boolean isIdNumReady = true;
        String idNum = mEdtIdentityCardNumber.getText().toString().trim();

        if (TextUtils.isEmpty(idNum)) {
            isIdNumReady = false;
            showShortToast(getString(R.string.empty_id_number));
        }

        return isIdNumReady;
    }

    /**
     * Only starts the flow; the outcome arrives later through the WxAuthResultEvent subscription
     * registered in onCreate.
     */
    private void submitAuthorization() {
        showWaitingProgress();

        sendWechatAuthMessage("SEND_AUTHORITY_CLERK_REWARD");
    }

    /**
     * The name and ID are read again at this point, not at the click, so whatever the fields hold
     * when the openId arrives is what gets sent.
     */
    private void bindClerkAuthorization(String openId) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("openid", openId);
        parameters.put("realname", mEdtIdentityCardName.getText().toString().trim());
        parameters.put("id_card", mEdtIdentityCardNumber.getText().toString().trim());

        // The request runs on the io scheduler and its callbacks run on the main thread; it is
        // registered through addUserCancelableSubscriptions so it can be cancelled.
        addUserCancelableSubscriptions(getDataRepository()
                .bindClerkAuthorize(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog must be dismissed on failure too, or it would stay up because
                        // it is not cancelable.
                        dismissProgressDialog();

                        Timber.e(e, "bindClerkAuthorize onError %1$s", e.getMessage());
                        String errMsg = AppUtils.getErrorMessage(getActivity(), e);
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {
                        // Shows a non-cancelable dialog for the duration of the bind request.
                        showProgressDialog(R.string.msg_biding_account, false /* cancelable */);
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();

                        // Code 0 is the only success case; any other code shows the server's
                        // message and leaves the form open for another try.
                        if (response.code == 0) {
                            startActivity(ActivityIntents.webPageIntent(webPageUrl));
                            // Finishing removes the form from the back stack, so back from the web
                            // page does not return to it.
                            finish();
                        } else {
                            Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @OnClick(R.id.btn_confirm_anthorization)
    public void onClick() {
        // The && short-circuits: when the name is empty the ID check does not run, so at most one
        // toast appears per tap.
        if (checkName() && checkIdNumber()) {
            submitAuthorization();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_clerk_reward_authorization);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        webPageUrl = getIntent().getStringExtra("URL_WEBPAGE");

        subscribeEvent(WxAuthResultEvent.class, new Action1<WxAuthResultEvent>() {
            @Override
            public void call(WxAuthResultEvent wxAuthResultEvent) {
                Timber.d("WxAuthResultEvent error=%1$d msg=%2$s code=%3$s", wxAuthResultEvent.error, wxAuthResultEvent.msg, wxAuthResultEvent.code);

                // An error of 0 continues the flow; any other value ends it here, dismissing the
                // progress UI and showing the event's msg.
                if (wxAuthResultEvent.error == 0) {
                    fetchWxAccessToken(wxAuthResultEvent.code);
                } else {
                    dismissProgressDialog();

                    Snackbar
                            .make(mToolbar, wxAuthResultEvent.msg, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        subscribeEvent(ApiWxAccessToken.class, new Action1<ApiWxAccessToken>() {
            @Override
            public void call(ApiWxAccessToken apiWxAccessToken) {
                Timber.d(apiWxAccessToken.toString());

                // The openId from the token response is the last input needed before the bind
                // request.
                bindClerkAuthorization(apiWxAccessToken.openId);
            }
        });
    }
}
