/*
 * Edits the description of a group and saves it to the server. onCreate takes the group from
 * groupManager, finishes at once if it is missing, prefills the editor, and then fetches the group
 * again, replacing the group field on success. The finish action checks the entered text against
 * that group's description: empty text is refused, unchanged text closes the screen without a
 * request, and other text goes to editGroupDescription. A response code of 0 ends the screen with
 * RESULT_OK.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.KeyboardUtil;
import com.pribevia.dispatcher.util.PhoneUtil;

import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

public class GroupDescriptionModificationActivity extends BaseGroupActivity  {
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.tv_group_description_label) TextView mTvGroupDescriptionLabel;
    @Bind(R.id.edt_group_description) EditText mEdtGroupDescription;
    @Bind(R.id.view_group_description) RelativeLayout mViewGroupDescription;
    private EMGroup group;
    /**
     * Last text taken from the editor by the finish action; the parameter of
     * updateGroupDescription and the local in onCreate share this name and hide it.
     */
    private String description;

    /**
     * fetchGroup runs on the io scheduler. A failure shows an indefinite snackbar whose retry
     * calls loadGroup again, adding another subscription each time.
     */
    private void loadGroup() {
        Subscription fetchSubscription = EMClientHelper.getInstance().fetchGroup(groupId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EMGroup>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchGroup onError = %1$s", throwable.getLocalizedMessage());

                        Snackbar.make(mToolbar, R.string.fetch_em_group_failure, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadGroup();
                                    }
                                }).show();
                    }

                    @Override
                    public void onNext(EMGroup emGroup) {
                        // Later comparisons in onOptionsItemSelected use this fetched group
                        // instead of the cached one from onCreate.
                        group = emGroup;
                    }
                });
        addSubscriptions(false, fetchSubscription);
    }

    /**
     * Sends groupid, uid and the new text. The response code, not the data flag, decides success;
     * any code other than 0 shows response.message and keeps the screen open.
     */
    private void updateGroupDescription(final String description) {
        Map<String, Object> params = new HashMap<>();

        params.put("groupid", groupId);
        params.put("uid", getUserInfo().getId());
        params.put("description", description);

        Subscription changeGroupDecriptionRequest = getDataRepository().editGroupDescription(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_modify_group_description, false);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The dialog opened in onStart is closed before the error text is shown.
                        dismissProgressDialog();

                        Timber.e(throwable, "editGroupDescription onError=%1$s", throwable.getMessage());
                        Snackbar.make(mToolbar,
                                AppUtils.getErrorMessage(getActivity(), throwable),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        if (response.code == 0) {
                            KeyboardUtil.hideKeyboard(mEdtGroupDescription);

                            Snackbar.make(mToolbar, R.string.modify_group_description_succeed, Snackbar.LENGTH_LONG).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                });

        addSubscriptions(false, changeGroupDecriptionRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_description_modification);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // groupId and groupManager are inherited from BaseGroupActivity. Without a cached group
        // there is nothing to edit, so the screen closes before any request.
        group = groupManager.getGroup(groupId);
        if (group == null) {
            finish();
            return ;
        }

        String description = group.getDescription();
        if (!PhoneUtil.isNullOrEmpty(description)) {
            mEdtGroupDescription.setText(description);
            // Puts the cursor after the last character of the prefilled text.
            mEdtGroupDescription.setSelection(mEdtGroupDescription.getText().length());
        }

        loadGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_modify_group_name, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_finish) {
            description = mEdtGroupDescription.getText().toString();
            // Text that PhoneUtil.isNullOrEmpty flags keeps the screen open with a snackbar and
            // sends nothing.
            if (PhoneUtil.isNullOrEmpty(description)) {
                Snackbar.make(mToolbar, R.string.group_description_is_not_empty, Snackbar.LENGTH_LONG).show();
                return true;
            }

            // Text equal to the group's current description closes the screen without a request.
            if (description.equals(group.getDescription())) {
                KeyboardUtil.hideKeyboard(mEdtGroupDescription);
                finish();
                return true;
            }

            updateGroupDescription(description);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem actionMenu = menu.findItem(R.id.action_finish);
        // Finish is always enabled; emptiness is checked only when it is tapped.
        actionMenu.setEnabled(true);

        return super.onPrepareOptionsMenu(menu);
    }
}
