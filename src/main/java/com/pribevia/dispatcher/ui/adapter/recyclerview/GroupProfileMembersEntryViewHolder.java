/*
 * Holds the one text view of the group members entry row. The constructor makes no
 * ButterKnife.bind call of its own.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GroupProfileMembersEntryViewHolder extends BaseViewHolder{
    @Bind(R.id.tv_group_members_entry)
    TextView mTvGroupMembersEntry;

    public GroupProfileMembersEntryViewHolder(View itemView) {
        super(itemView);
    }
}
