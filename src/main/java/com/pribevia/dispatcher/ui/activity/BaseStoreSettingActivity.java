/*
 * Abstract base for store-settings screens. Subclasses supply the layout, the initial view setup,
 * whether save is enabled and the request parameters, while this class wires up the toolbar, the
 * save menu item and the save request. Pressing save builds a fresh map through buildParams and
 * sends it through DataRepository.modifyStoreSettings on an IO thread. The result is handled on
 * the main thread. The pending request lives in the CompositeSubscription from getSubscriptions,
 * which is cleared before each save and when the user cancels the progress dialog.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseStoreSettingActivity extends BaseAccountActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Sends params to modifyStoreSettings and reports the outcome on a Snackbar anchored to mToolbar.
     * The Subscription is returned so the caller can tie the request to the activity.
     */
    private Subscription saveStoreInfo(Map<String, Object> params) {
        return DataRepository.getInstance()
                .modifyStoreSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<Boolean>>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the thread that calls subscribe, before any IO work
                        // begins, so the progress dialog appears as soon as save is pressed.
                        showProgress(R.string.msg_saving);
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "changeStoreInfo onError=%1$s", e.getMessage());
                        // On failure the error is logged and turned into a readable message by
                        // AppUtils.getErrorMessage, and the screen stays open so the user can try
                        // again.
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<Boolean> payload) {
                        handleResult(payload);
                    }

                    private void handleResult(Response<Boolean> payload) {
                        // A true result closes the screen after a success toast; false keeps it
                        // open and shows the server's message on the Snackbar.
                        if (payload.data) {
                            Toast.makeText(getActivity(), R.string.msg_save_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(mToolbar, payload.message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Called by onPrepareOptionsMenu each time the menu is prepared; returning false greys out the
     * save item.
     */
    abstract boolean isSaveEnabled();

    abstract int getLayoutId();

    void saveSettings() {
        CompositeSubscription cs = getSubscriptions();
        // Clearing first unsubscribes any save still in flight, so two overlapping requests cannot
        // both report results or both call finish.
        cs.clear();
        cs.add(saveStoreInfo(buildParams(new HashMap<>())));
    }

    /**
     * Receives an empty HashMap and returns the map to send, so an implementation can fill and
     * return the same instance.
     */
    abstract Map<String, Object> buildParams(Map<String, Object> params);

    abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up mToolbar in it, and initViews
        // runs last so subclasses can use the bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        initViews(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_store_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveSettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setEnabled(isSaveEnabled());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onProgressCancelled() {
        super.onProgressCancelled();
        // Unsubscribes the pending save so its callbacks stop once the user dismisses the progress
        // dialog.
        getSubscriptions().clear();
    }
}
