/*
 * Shows a group's members in the indexed list built by the base class hook, and lets the group
 * owner remove a member. A tap on a member opens that user's profile. A long press by the group's
 * owner stores the pressed member in selectedMember and opens a popup at the x position recorded
 * by dispatchTouchEvent. Choosing the remove item then sends that member's id, the group id and
 * the owner to the repository. The removal subscription is kept in a field so cancelRealmListeners
 * can stop it.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.contact.GroupUserItem;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.indexer.IndexerGroupMemberAdapter;
import com.pribevia.dispatcher.ui.widget.ActionPopupMenu;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class GroupMembersActivity extends BaseGroupMembersActivity {

    /**
     * X coordinate of the most recent ACTION_DOWN seen by dispatchTouchEvent, used later as the
     * popup's horizontal position.
     */
    private int touchX;
    /**
     * Set by the long-press handler before the popup shows; removeGroupMember reads its userId, so
     * removal only works after a long press has filled it.
     */
    private GroupUserItem selectedMember;
    /**
     * Latest removal request, replaced each time a removal starts, so cancelRealmListeners can
     * unsubscribe it.
     */
    private Subscription subscription;

    private void removeGroupMember() {
        // The owner id sent with the request is read from the locally known group, not from the
        // server.
        EMGroup group = groupManager.getGroup(groupId);
        subscription = getDataRepository()
                .removeGroupMember(groupId, selectedMember.userId, group.getOwner())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "removeGroupMember onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when subscribe is called, before the io work begins, so the
                        // progress dialog covers the whole request.
                        showProgress(R.string.msg_removing_group_member);
                    }

                    @Override
                    public void onNext(Response2<Boolean> result) {
                        dismissProgressDialog();
                        // A true data flag means the member was removed; any other reply shows the
                        // text from the response's describe().
                        if (result.data)
                            Snackbar.make(mToolbar, R.string.msg_remove_group_member_success, Snackbar.LENGTH_LONG).show();
                        else
                            Snackbar.make(mToolbar, result.describe(), Snackbar.LENGTH_LONG).show();
                    }
                });
        // Also hands the subscription to the base class's tracking list, in addition to keeping it
        // in the field.
        addSubscriptions(false, subscription);
    }

    @Override
    protected IndexerGroupMemberAdapter createIndexerAdapter() {
        IndexerGroupMemberAdapter adapter = new IndexerGroupMemberAdapter(this);
        adapter.setOnItemContentClickListener(new me.yokeyword.indexablerv.IndexableAdapter.OnItemContentClickListener<GroupUserItem>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, GroupUserItem entity) {
                long userId = entity.userId;
                startActivity(ActivityIntents.businessmanProfileIntent(userId));
            }
        });

        adapter.setOnItemContentLongClickListener(new me.yokeyword.indexablerv.IndexableAdapter.OnItemContentLongClickListener<GroupUserItem>() {
            @Override
            public boolean onItemLongClick(View v, int originalPosition, int currentPosition, GroupUserItem entity) {
                EMGroup group = groupManager.getGroup(groupId);
                // Only the current chat user who owns the group gets the menu; for everyone else
                // the press is still reported as handled, so nothing further happens.
                if (group == null || !group.getOwner().equals(EMClient.getInstance().getCurrentUser())) {
                    return true;
                }
                selectedMember = entity;
                ActionPopupMenu popupMenu = new ActionPopupMenu(getActivity(), v, Gravity.CENTER);
                popupMenu.inflate(R.menu.popup_menu_remove_group_member);
                popupMenu.setOnMenuItemClickListener(new ActionPopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        switch (id) {
                            case R.id.item_remove_group_member:
                                removeGroupMember();
                                break;
                        }
                        // Returns false for every item, including the remove item.
                        return false;
                    }
                });
                // The popup opens at the x of the touch that started this long press, with a y
                // offset of 0.
                popupMenu.show(touchX, 0);
                return true;
            }
        });
        return adapter;
    }

    @Override
    protected void setupSubclassViews() {
        EMGroup group = groupManager.getGroup(groupId);
        if (group != null) {
            // The title is filled with the group's current member count and its maximum size, and
            // is left unchanged when the group is unknown locally.
            setTitle(getString(R.string.fmt_title_activity_group_members,
                    group.getMemberCount(), group.getMaxUserCount()));
        }
    }

    // Remembers where the touch went down so the popup menu opens at that position.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates touchX; the event is always passed on so normal touch handling
        // and long-press detection still run.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // The field is null until a removal has started; it is cleared after unsubscribing so a
        // later call does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
