/*
 * Shows a chat group's profile settings as a four-column grid list, built from the group held by
 * groupManager and the group's members queried from the user's Realm. onCreate binds the views and
 * finishes early if the group is unknown. Otherwise it attaches a Realm change listener that
 * redraws the adapter, then refreshes the group from EMClientHelper and starts a background fetch
 * of member details. The adapter calls back through GroupSettingsListener to open other screens,
 * toggle muting, or quit the group. Returning from the name or description editors with request
 * code 33 triggers another group fetch.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.GroupMember;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GroupSettingsAdapter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.Set;

/**
 * 商会资料页
 */
public class GroupProfileActivity extends BaseGroupActivity implements GroupSettingsAdapter.GroupSettingsListener {

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are package-visible because the binder
     * in the same package assigns them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rv_group_settings)
    RecyclerView mRvGroupSettings;

    @Bind(R.id.content_group_profile)
    RelativeLayout mContentGroupProfile;

    /**
     * Group snapshot: set from groupManager in onCreate and replaced by each successful
     * fetchGroup; quitGroup reads its name for tracking.
     */
    private EMGroup group;
    /**
     * Live Realm query for this group's members; its change listener redraws the list, and
     * cancelRealmListeners detaches it.
     */
    private RealmResults<GroupMember> groupMembers;
    private GroupSettingsAdapter adapter;

    /**
     * Only the quit request is kept here, so onProgressCancelled can unsubscribe it; fetchGroup's
     * subscriptions are not stored.
     */
    private Subscription subscription;

    /**
     * Fetches the group from the chat SDK on an io thread and handles the result on the main
     * thread. On error an indefinite Snackbar offers a retry that calls this method again, so each
     * retry registers a new subscription.
     */
    private void fetchGroup() {
        @SuppressWarnings("UnnecessaryLocalVariable")
        Subscription s = EMClientHelper.getInstance()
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
                        Snackbar.make(mContentGroupProfile, R.string.fetch_em_group_failure, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchGroup();
                            }
                        }).show();
                    }

                    @Override
                    public void onNext(EMGroup emGroup) {
                        // Both the field and the adapter get the fresh group, so the list and
                        // quitGroup's tracking event use the same data.
                        group = emGroup;
                        adapter.setGroup(group);
                    }
                });
        addUserCancelableSubscriptions(s);
    }

    /**
     * Quits the group as user cid on an io thread. A progress dialog shows from onStart until
     * onNext or onError dismisses it. A true result tracks the event and closes the screen; a
     * false one shows the server's message.
     */
    private void quitGroup(final String emGroupId, long cid) {
        subscription = getDataRepository().quitGroup(emGroupId, cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showProgress(R.string.msg_please_wait);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "quitGroup onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        Snackbar.make(mContentGroupProfile, R.string.fetch_em_group_failure, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> result) {
                        dismissProgressDialog();
                        if (result.data) {
                            // The tracked event carries the name of the group currently held in
                            // the field.
                            Tracker.getInstance().track(new Analytics.AnalyticsEventBuilder("点击删除并退出商会")
                                    .attribute("商会名称", group.getGroupName())
                                    .build());
                            finish();
                        } else {
                            Snackbar.make(mContentGroupProfile, result.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
        addUserCancelableSubscriptions(subscription);
    }

    /**
     * After the base class has handled the change, the list is redrawn and member details are
     * fetched again in the background.
     */
    @Override
    protected void onGroupChanged() {
        super.onGroupChanged();

        adapter.notifyDataSetChanged();
        BusinessIntentService.startFetchGroupMemberDetails(groupId);
    }

    /**
     * Works on a copy of the stored set so the set returned by preferences is not changed in
     * place; the whole set is then written back. Example: stored {a}, muting b stores {a, b};
     * unmuting a from {a} stores {}. Adding an id already present or removing an absent one leaves
     * the set as it was.
     */
    @Override
    public void onMuteChanged(String emGroupId, boolean mute) {
        UserPreferences preferences = AppPreferences.getInstance().getCurrentUserPrefs();
        Set<String> notNotifyGroups = new HashSet<>(preferences.getNotNotifyGroups());
        if (mute) {
            notNotifyGroups.add(emGroupId);
        } else {
            notNotifyGroups.remove(emGroupId);
        }
        preferences.setNotNotifyGroups(notNotifyGroups);

        // The attribute value is one of two fixed labels, chosen by mute.
        Tracker.getInstance().track(new Analytics.AnalyticsEventBuilder("点击商会消息免打扰")
                .attribute("开关", mute ? "开" : "关")
                .build());
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // Runs after the base class has handled the intent, so the base class sees it without this
        // extra.
        intent.putExtra("TARGET_ID", groupId);
    }

    @Override
    public void openMembers(String emGroupId) {
        startActivity(ActivityIntents.groupMembersIntent(emGroupId));
    }

    @Override
    public void openUserProfile(String userId) {
        // userId must parse as a long; Long.valueOf throws NumberFormatException otherwise.
        long cid = Long.valueOf(userId);
        startActivity(ActivityIntents.businessmanProfileIntent(cid));
    }

    @Override
    public void openNotice(String emGroupId) {
        setPushAlias("点击商会公告");
        startActivity(ActivityIntents.groupNoticesIntent(this, emGroupId));
    }

    @Override
    public void openQrCode(String emGroupId) {
        setPushAlias("点击商会二维码");
        startActivity(ActivityIntents.groupQrCodeIntent(this, emGroupId));
    }

    /**
     * Request code 33 is shared with openGroupAvatar, and onActivityResult treats both the same
     * way.
     */
    @Override
    public void openGroupName(String emGroupId) {
        startActivityForResult(ActivityIntents.groupNameModificationIntent(this, emGroupId), 33);
    }

    @Override
    public void openGroupAvatar(String emGroupId) {
        // Opens the group description editor, using the same request code 33 as name editing.
        startActivityForResult(ActivityIntents.groupDescriptionIntent(this, emGroupId), 33);
    }

    @Override
    public void confirmQuitGroup(final String emGroupId) {
        // Only the positive button quits, passing the current user's id as cid; the negative
        // button just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_confim_quit_and_delete_group)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitGroup(emGroupId, getUserInfo().getId());
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 33 refetches the group; cancelled results and other
        // codes do nothing beyond the base class.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 33:
                    fetchGroup();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_profile);
        // Views must be bound before setSupportActionBar and the RecyclerView setup below use
        // them.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        group = groupManager.getGroup(groupId);
        // Without a group the screen cannot be built, so it shows a toast and finishes; the return
        // skips the query, listener and adapter setup.
        if (null == group) {
            showShortToast(R.string.can_not_get_group_info);
            finish();
            return;
        }

        groupMembers = getUserRealm().where(GroupMember.class)
                .equalTo("emGroupId", groupId)
                .findAll();
        // The listener reads the adapter field, which is assigned just below; Realm delivers
        // changes later on the looper, after onCreate has returned.
        groupMembers.addChangeListener(new RealmChangeListener<RealmResults<GroupMember>>() {
            @Override
            public void onChange(RealmResults<GroupMember> element) {
                Timber.w("onChange RealmResults<GroupMemberDetail> size = %1$d", element.size());
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new GroupSettingsAdapter(this, group, groupMembers);
        adapter.setListener(this);

        // Four columns; GroupSpanSizeLookup makes the first and last items span all four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GroupSpanSizeLookup());

        mRvGroupSettings.setLayoutManager(gridLayoutManager);
        mRvGroupSettings.setLayoutFrozen(false);
        mRvGroupSettings.setAdapter(adapter);

        // The list first shows the cached group, then this fetch replaces it and the service loads
        // member details in the background.
        fetchGroup();

        BusinessIntentService.startFetchGroupMemberDetails(groupId);
    }

    @Override
    protected void cancelRealmListeners() {
        // Detaches the members listener as well as the listeners the base class removes.
        super.cancelRealmListeners();
        removeRealmListeners(groupMembers);
    }

    @Override
    protected void onProgressCancelled() {
        // The progress dialog is shown only for quitting, so cancelling it abandons a running quit
        // request; clearing the field makes a second cancel do nothing.
        super.onProgressCancelled();
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * The first and the last item span the whole row; the others take one column.
     */
    private class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        public GroupSpanSizeLookup() {
            // Caches span indices instead of recomputing them on each layout pass.
            setSpanIndexCacheEnabled(true);
        }

        /**
         * Example: with 10 items, positions 0 and 9 return 4 and positions 1 to 8 return 1, so the
         * middle items fill rows of four. With one item, position 0 is both first and last and
         * returns 4.
         */
        @Override
        public int getSpanSize(int position) {
            int lastItemPosition = adapter.getItemCount() - 1;
            return (position == 0 || position == lastItemPosition) ? 4 : 1;
        }

    }

}
