/*
 * Lets a user rename a chat group. onCreate takes the group from the local group manager and
 * closes at once if it is missing; otherwise it fills the edit box with the current name and
 * fetches the group from the chat server to replace the group field. The finish menu item checks
 * the typed name. An empty name shows a message, an unchanged name just closes, and any other name
 * is sent to the repository with the group id and the user id. A reply with code 0 sets RESULT_OK
 * and closes; any other code shows the server's message.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

public class GroupNameModificationActivity extends BaseGroupActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_label_group_name)
    TextView mTvLabelGroupName;
    @Bind(R.id.edt_group_name)
    EditText mEdtGroupName;
    @Bind(R.id.view_group_name)
    LinearLayout mViewGroupName;
    @Bind(R.id.iv_tip_repertory)
    ImageView mIvTipRepertory;

    /**
     * Starts as the local copy from onCreate and is replaced when fetchGroup succeeds; the
     * unchanged-name check compares the typed text against this object's name.
     */
    private EMGroup group;
    /**
     * Text read by the finish item the last time it was pressed.
     */
    private String newGroupName;

    private void fetchGroup() {
        // A successful fetch only swaps the group field; no view is refreshed, so the edit box
        // keeps the name shown at creation.
        addSubscriptions(false, EMClientHelper.getInstance()
                .fetchGroup(groupId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EMGroup>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchGroup onError = %1$s", e.getLocalizedMessage());
                        // The snackbar stays until acted on, and each retry starts a new fetch
                        // with its own subscription.
                        Snackbar.make(mToolbar, R.string.fetch_em_group_failure, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fetchGroup();
                                    }
                                }).show();
                    }

                    @Override
                    public void onNext(EMGroup group) {
                        GroupNameModificationActivity.this.group = group;
                    }
                }));
    }

    private void modifyGroupName(String newGroupName) {
        // The request map holds three entries: groupid with the group id, uid with the current
        // user's id, and groupname with the new name.
        Map<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("uid", getUserInfo().getId());
        params.put("groupname", newGroupName);
        addSubscriptions(false, getDataRepository().editGroupName(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "editGroupName onError=%1$s", e.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onStart() {
                        // Shown when the subscription starts, and dismissed on both the reply and
                        // the error paths.
                        showProgressDialog(R.string.msg_modify_group_name, false);
                    }

                    @Override
                    public void onNext(Response2<Boolean> result) {
                        dismissProgressDialog();

                        // Success is judged by code 0 alone; the Boolean data in the reply is not
                        // read.
                        if (result.code == 0) {
                            // The keyboard is hidden before finish so it does not stay open over
                            // the previous screen.
                            KeyboardUtil.hideKeyboard(mEdtGroupName);
                            Snackbar.make(mToolbar, R.string.modify_group_name_succeed, Snackbar.LENGTH_LONG).show();
                            setResult(RESULT_OK);
                            finish();
                        } else
                            Snackbar.make(mToolbar, result.message, Snackbar.LENGTH_LONG).show();
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name_modification);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        group = groupManager.getGroup(groupId);
        // With no local group there is no name to fill in or compare, so the screen closes; the
        // return also skips the server fetch.
        if (group == null) {
            finish();
            return;
        }

        if (!PhoneUtil.isNullOrEmpty(group.getGroupName())) {
            mEdtGroupName.setText(group.getGroupName());
            // Moves the cursor to the end of the filled-in name so typing continues after it.
            mEdtGroupName.setSelection(mEdtGroupName.getText().length());
        }

        fetchGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_group_name, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        int id = item.getItemId();
        switch (id) {
            case R.id.action_finish:
                newGroupName = mEdtGroupName.getText().toString();
                // An empty box is refused before any comparison or request.
                if (PhoneUtil.isNullOrEmpty(newGroupName)) {
                    Snackbar.make(mToolbar, R.string.group_name_is_not_empty, Snackbar.LENGTH_LONG).show();
                    break;
                }

                // The comparison is exact and case-sensitive: with the group named "Sales", typing
                // "Sales" closes with no request, but typing "sales" sends one.
                if (newGroupName.equals(group.getGroupName())) {
                    KeyboardUtil.hideKeyboard(mEdtGroupName);
                    finish();
                    break;
                }

                modifyGroupName(newGroupName);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The finish item is enabled every time the menu is prepared, whatever the edit box holds.
        menu.findItem(R.id.action_finish).setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }
}
