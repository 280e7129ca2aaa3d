/*
 * Lists the members of the current group in an indexed list, fed from Realm and refreshed by a
 * background fetch. onCreate starts a live Realm query that maps every GroupMember row for groupId
 * into the members list and the adapter, then asks BusinessIntentService to fetch details for the
 * group. Each FetchEmGroupMemberDetailsEvent for this group leads to the content view, to a full
 * error screen when nothing is loaded, or to a Snackbar when members are already shown. Subclasses
 * supply the adapter and their own views, which onGroupChanged sets up again before fetching anew.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.event.FetchEmGroupMemberDetailsEvent;
import com.pribevia.dispatcher.data.model.GroupMember;
import com.pribevia.dispatcher.data.contact.GroupUserItem;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.adapter.indexer.IndexerGroupMemberAdapter;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

public abstract class BaseGroupMembersActivity extends BaseGroupActivity
        implements StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.view_indexer)
    IndexableLayout mViewIndexer;

    //==============================================================================================
    //
    // Members
    //
    //==============================================================================================

    protected IndexerGroupMemberAdapter indexerAdapter;

    /**
     * The last list mapped from Realm; null until the first loaded delivery, then replaced, not
     * edited, on each later one.
     */
    protected List<GroupUserItem> members;

    protected abstract IndexerGroupMemberAdapter createIndexerAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        indexerAdapter = createIndexerAdapter();

        mViewIndexer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewIndexer.setAdapter(indexerAdapter);

        mViewStateful.showProgress();
        mViewStateful.setOnScreenClickRefreshListener(this);

        // memberDetailsListener is set by a field initializer, so it is already non-null here even
        // though it is declared below onCreate.
        subscribeEvent(FetchEmGroupMemberDetailsEvent.class, memberDetailsListener);

        // Local rows are queried first, so members already stored can appear while the fetch for
        // fresh details runs.
        loadGroupMembers();
        fetchGroupMembers();

        setupSubclassViews();
    }

    @Override
    protected void onGroupChanged() {
        super.onGroupChanged();
        // Subclass views are set up again and a new fetch starts for the current groupId.
        setupSubclassViews();
        fetchGroupMembers();
    }

    protected abstract void setupSubclassViews();

    private Action1<FetchEmGroupMemberDetailsEvent> memberDetailsListener =
            new Action1<FetchEmGroupMemberDetailsEvent>() {
                @Override
                public void call(FetchEmGroupMemberDetailsEvent event) {
                    Timber.d("FetchEmGroupMemberDetailsEvent emGroupId = %1$s", event.emGroupId);
                    // Events for other groups are ignored; groupId comes from the superclass.
                    if (event.emGroupId.equals(groupId)) {
                        // A loading event shows the list area even if no members have loaded yet.
                        if (event.loading) {
                            mViewStateful.showContent();
                        } else {
                            // With nothing listed, the error takes over the screen; when members
                            // exist, a Snackbar reports it and the list stays visible.
                            if (members == null || members.size() <= 0) {
                                mViewStateful.setErrorText(event.errorMessage);
                                mViewStateful.showError();
                            } else {
                                Snackbar.make(mToolbar, event.errorMessage, Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                }
            };

    @Override
    public void onScreenClick(View view) {
        fetchGroupMembers();
    }

    private void fetchGroupMembers() {
        // Progress only replaces the screen when nothing is listed, so retrying over an existing
        // list keeps it on screen.
        if (members == null || members.size() == 0) {
            mViewStateful.showProgress();
        }

        BusinessIntentService.startFetchGroupMemberDetails(groupId);
    }

    private void loadGroupMembers() {
        // There is no first() here, so the subscription stays live: each Realm change to this
        // group's rows re-maps the whole list, and, for example, three rows yield three
        // GroupUserItems in query order.
        addUserCancelableSubscriptions(
                getUserRealm().where(GroupMember.class)
                        .equalTo("emGroupId", groupId)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<GroupMember>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<GroupMember> groupMembers) {
                                return groupMembers.isLoaded();
                            }
                        })
                        .map(new Func1<RealmResults<GroupMember>, List<GroupUserItem>>() {
                            @Override
                            public List<GroupUserItem> call(RealmResults<GroupMember> groupMembers) {
                                List<GroupUserItem> groupUserItems = new ArrayList<>();
                                for (int i = 0; i < groupMembers.size(); i++) {
                                    groupUserItems.add(GroupUserItem.fromGroupUser(
                                            groupMembers.get(i)));
                                }
                                return groupUserItems;
                            }
                        })
                        .subscribe(new Action1<List<GroupUserItem>>() {
                            @Override
                            public void call(List<GroupUserItem> groupMembers) {
                                Timber.d("loadGroupMemberDetails groupMemberDetails size = %1$d",
                                        groupMembers.size());

                                members = groupMembers;
                                indexerAdapter.setDatas(members);
                                // An empty result leaves the current progress or error state in
                                // place.
                                if (members.size() > 0) {
                                    mViewStateful.showContent();
                                }
                            }
                        })
        );
    }
}
