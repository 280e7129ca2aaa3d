/*
 * Lists the group's members so the user can pick one and return that member's chat id to the
 * caller. A tap on the current user shows a message and keeps the screen open. A tap on any other
 * member sets RESULT_OK with the member's emUserId under "em_uid" and finishes. The toolbar's
 * navigation button finishes without setting a result.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.contact.GroupUserItem;
import com.pribevia.dispatcher.ui.adapter.indexer.IndexerGroupMemberAdapter;

public class GroupMembersChooserActivity extends BaseGroupMembersActivity {

    @Override
    protected IndexerGroupMemberAdapter createIndexerAdapter() {
        IndexerGroupMemberAdapter adapter = new IndexerGroupMemberAdapter(this);
        adapter.setOnItemContentClickListener(new me.yokeyword.indexablerv.IndexableAdapter.OnItemContentClickListener<GroupUserItem>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, GroupUserItem entity) {
                // Compares the app user ids (userId against getUserInfo's id), not the chat ids
                // that are returned.
                if (entity.userId == getUserInfo().getId()) {
                    Snackbar.make(mToolbar, R.string.can_not_choose_yourself, Snackbar.LENGTH_LONG).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("em_uid", entity.emUserId));
                finish();
            }
        });
        return adapter;
    }

    @Override
    protected void setupSubclassViews() {
        setTitle(getString(R.string.choose_group_memeber));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing this way never calls setResult, so the caller receives RESULT_CANCELED with no
        // data.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
