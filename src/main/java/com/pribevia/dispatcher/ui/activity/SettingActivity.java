/*
 * Runs the settings screen: each row click goes through onViewClicked to another screen, the
 * feedback SDK or a version check, and a small dot appears when FeedbackAPI reports unread
 * replies. Logout goes from tv_logout to a one-choice dialog, then onItemSelected, then
 * logoutAccount. logoutAccount either starts EMClientHelper.logout and lets the StatusMessage
 * handler call subscribeLogout on status 0, or calls subscribeLogout directly. A completed server
 * logout clears the token, user type, session cache and push alias, starts the sign-out intent and
 * finishes this screen.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.event.StatusMessage;
import com.pribevia.dispatcher.event.FlagTextEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.thirdsdk.JPushHelper;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.session.cache.SessionCache;

import timber.log.Timber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.view_problem_feedback_dot)
    View mViewProblemFeedbackDot;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created once in onCreate and reused for every onStart query.
     */
    private FeedbackUnreadCallback feedbackCallback;

    /**
     * Built lazily on the first logout tap, then shown again on later taps.
     */
    private ActionDialogFragment actionDialog;

    /**
     * Static and holding only a WeakReference, so a pending SDK callback does not keep a finished
     * activity reachable; if the activity is gone, the count is dropped.
     */
    private static class FeedbackUnreadCallback implements IUnreadCountCallback {

        private WeakReference<SettingActivity> activityRef;

        FeedbackUnreadCallback(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(int code, String msg) {
            Timber.w("onError code = %1$d msg = %2$s", code, msg);
        }

        @Override
        public void onSuccess(final int unreadCount) {
            Timber.d("onSuccess unreadCount = %1$d", unreadCount);
            final SettingActivity activity = activityRef.get();
            if (activity != null) {
                // runOnUiThread moves the visibility change onto the main thread, whichever thread
                // the SDK calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any positive count shows the dot and anything else hides it, e.g. 3
                        // gives VISIBLE and 0 gives GONE.
                        activity.mViewProblemFeedbackDot.setVisibility(unreadCount > 0
                                ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        feedbackCallback = new FeedbackUnreadCallback(this);

        // Status 0 continues to the server logout; any other status closes the progress dialog
        // opened in logoutAccount and reports failure, leaving the user signed in.
        subscribeEvent(StatusMessage.class, new Action1() {
            @Override
            public void call(Object o) {
                StatusMessage event = (StatusMessage) o;
                int error = event.status;
                String s = event.message;
                Timber.d("LogoutEMServerResultEvent error=%1$d, message=%2$s", error, s);
                if (error == 0) {
                    subscribeLogout();
                } else {
                    dismissProgressDialog();
                    showSnackbar(mToolbar,
                            getString(R.string.toast_sign_out_account_failure));
                }
            }
        });

        // Shows the event's text as-is in a snackbar anchored on the toolbar.
        subscribeEvent(FlagTextEvent.class, new Action1() {
            @Override
            public void call(Object o) {
                FlagTextEvent event = (FlagTextEvent) o;
                String message = event.text;
                Timber.d("FetchAppVersionInfoResultEvent message = %s", message);
                showSnackbar(mToolbar, message);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queried on every onStart rather than once, so returning to this screen refreshes the
        // dot.
        FeedbackAPI.getFeedbackUnreadCount(feedbackCallback);
    }

    private void showLogoutDialog() {
        if (actionDialog == null) {
            ChoiceItem item = ChoiceItem.create(R.id.action_item_logout, getString(R.string.label_logout));
            actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{item});
        }

        actionDialog.show(getSupportFragmentManager(), ActionDialogFragment.class.getSimpleName());
    }

    /**
     * Only the logout choice is handled; other ids are ignored.
     */
    @Override
    public void onItemSelected(int choiceId) {
        if (R.id.action_item_logout == choiceId) {
            logoutAccount();
        }
    }

    private void logoutAccount() {
        // After a prior IM login the progress dialog is opened here and the flow resumes in the
        // StatusMessage handler; otherwise the server logout starts at once.
        if (EMClientHelper.getInstance().getClient().isLoggedInBefore()) {
            showProgressDialog(R.string.msg_logout_account, false);
            EMClientHelper.getInstance().logout();
        } else {
            subscribeLogout();
        }
    }

    private void subscribeLogout() {
        addUserCancelableSubscriptions(buildLogoutRequest());
    }

    private Subscription buildLogoutRequest() {
        // The request runs on the io scheduler and delivers on the main thread, so onNext and
        // onError can touch dialogs and views directly. onStart runs when subscribe is called and
        // opens the progress dialog before the request goes out.
        return DataRepository.getInstance().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves the user signed in; only the dialog is closed and the
                        // mapped error message is shown.
                        dismissProgressDialog();

                        Timber.e(e, "logoutAccount onError %1$s", e.getMessage());
                        Toast.makeText(getActivity(), AppUtils.getErrorMessage(getActivity(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response2) {
                        handleLogoutResponse(response2);
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_logout_account, false);
                    }
                });
    }

    private void handleLogoutResponse(Response2<Boolean> response2) {
        dismissProgressDialog();

        // Codes 0, 100 and 101 are all treated as a completed logout; any other code keeps the
        // session and shows response2.describe() in a long snackbar.
        if (0 == response2.code ||
                101 == response2.code ||
                100 == response2.code) {
            // Token and user type are cleared, the session cache is emptied and the push alias is
            // reset to empty, all before the sign-out intent starts.
            getDataRepository().setUserToken(null);
            getDataRepository().setUserType(null);
            SessionCache.clear();
            JPushHelper.getInstance().setAlias("");
            startActivity(ActivityIntents.signOutIntent());

            // finish removes settings from the back stack, so Back cannot return here after
            // logout.
            finish();
        } else {
            Snackbar.make(mToolbar, response2.describe(), Snackbar.LENGTH_LONG).show();
        }
    }

    @OnClick({R.id.tv_account_management, R.id.tv_shield_setting, R.id.tv_problem_feedback, R.id.tv_clear_cache, R.id.tv_help, R.id.tv_check_app_version, R.id.tv_about_us, R.id.tv_logout})
    public void onViewClicked(View view) {
        // One handler serves all the rows bound in the view binder, switching on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.tv_account_management:
                startActivity(ActivityIntents.accountManagementIntent());
                break;
            case R.id.tv_shield_setting:
                startActivity(ActivityIntents.businessmanBlacklistIntent());
                break;
            case R.id.tv_problem_feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.tv_help:
                startActivity(ActivityIntents.webPageIntent("https://b.service.example/Fans/help"));
                break;
            case R.id.tv_check_app_version:
                SyncTrigger.fetchAppVersionInfo();
                break;
            case R.id.tv_about_us:
                startActivity(ActivityIntents.appAboutIntent());
                break;
            case R.id.tv_logout:
                // Logout is not immediate here; this only opens the confirmation choice dialog.
                showLogoutDialog();
                break;
        }
    }
}
