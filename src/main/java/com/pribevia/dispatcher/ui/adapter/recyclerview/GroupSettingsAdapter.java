/*
 * Builds the group profile page from an EMGroup and a realm list of members, choosing each row's
 * type by position. Position 0 is the members entry, the last position is the settings block, and
 * each position in between shows member position - 1. Every row hands its taps to one
 * GroupSettingsListener with the group id, or with the member's user id for a member cell.
 * setGroup swaps in a new group and rebinds all rows.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GroupMember;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.util.GlideUtils;

import io.realm.RealmResults;

/**
 * The group profile page as one list: the members entry first, then one cell per member (the
 * activity lays them out four to a row), and the settings block last.
 */
public class GroupSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What the group profile page does for each row of this list.
     */
    public interface GroupSettingsListener {
        /**
         * Called with the new switch state when the user toggles it; binding sets the switch
         * without calling this.
         */
        void onMuteChanged(String emGroupId, boolean mute);

        /** Opens the member list of the group. */
        void openMembers(String emGroupId);

        /**
         * Receives the member's numeric user id as a decimal string.
         */
        void openUserProfile(String userId);

        void openNotice(String emGroupId);

        void openQrCode(String emGroupId);

        void openGroupName(String emGroupId);

        /** Opens the group description. */
        void openGroupAvatar(String emGroupId);

        /**
         * Called from the quit-and-delete button.
         */
        void confirmQuitGroup(String emGroupId);
    }

    /**
     * View types returned by getItemViewType; onBindViewHolder picks the binding by holder class
     * instead.
     */
    private static final int TYPE_MEMBERS_ENTRY = 0;
    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_SETTINGS = 2;

    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Live realm results that are never replaced; an invalid result counts as no members.
     */
    private final RealmResults<GroupMember> members;
    private EMGroup group;
    private GroupSettingsListener listener;

    public GroupSettingsAdapter(Activity activity, EMGroup group, RealmResults<GroupMember> members) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.group = group;
        this.members = members;
    }

    public void setListener(GroupSettingsListener listener) {
        this.listener = listener;
    }

    public void setGroup(EMGroup group) {
        this.group = group;
        notifyDataSetChanged();
    }

    private int getMemberCount() {
        return members != null && members.isValid() ? members.size() : 0;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows wrap the members. Example: 3 members give 5 rows, positions 1 to 3 show
        // members 0 to 2, and position 4 is settings; with no members, position 1 is settings.
        return getMemberCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MEMBERS_ENTRY;
        }
        return position == getItemCount() - 1 ? TYPE_SETTINGS : TYPE_MEMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MEMBERS_ENTRY:
                return new GroupProfileMembersEntryViewHolder(inflater.inflate(R.layout.view_item_group_profile_members_entry, parent, false));
            case TYPE_MEMBER:
                return new GroupProfileMemberViewHolder(inflater.inflate(R.layout.view_item_group_profile_member, parent, false));
            default:
                // Any other type, TYPE_SETTINGS included, builds the settings block.
                return new GroupProfileSettingsViewHolder(inflater.inflate(R.layout.view_item_group_profile_settings, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupProfileMembersEntryViewHolder) {
            bindMembersEntry((GroupProfileMembersEntryViewHolder) holder);
        } else if (holder instanceof GroupProfileMemberViewHolder) {
            bindMember((GroupProfileMemberViewHolder) holder, members.get(position - 1));
        } else {
            bindSettings((GroupProfileSettingsViewHolder) holder);
        }
    }

    private void bindMembersEntry(GroupProfileMembersEntryViewHolder holder) {
        // The count comes from the EMGroup, not from the realm list shown below it.
        holder.mTvGroupMembersEntry.setText(activity.getString(R.string.fmt_group_members_entry, group.getMemberCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openMembers(group.getGroupId());
                }
            }
        });
    }

    private void bindMember(GroupProfileMemberViewHolder holder, final GroupMember member) {
        GlideUtils.loadRoundedImage(activity, member.getAvatar(), holder.mIvItemAvatar, R.dimen.radius_rounded_avatar2);
        holder.mTvItemName.setText(member.getUserName());
        holder.mIvAvatarVip.setVisibility(member.getUserVerify() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openUserProfile(String.valueOf(member.getUserId()));
                }
            }
        });
    }

    private void bindSettings(GroupProfileSettingsViewHolder holder) {
        final String groupId = group.getGroupId();
        // Only the owner may rename the group or change its description.
        boolean isOwner = EMClient.getInstance().getCurrentUser().equals(group.getOwner());

        holder.mTvGroupName.setText(group.getGroupName());
        holder.mTvGroupDescription.setText(group.getDescription());
        // For non-owners, INVISIBLE hides the arrows but keeps their space in the layout.
        holder.mGroupNameNextStep.setVisibility(isOwner ? View.VISIBLE : View.INVISIBLE);
        holder.mGroupDescriptionNextStep.setVisibility(isOwner ? View.VISIBLE : View.INVISIBLE);

        // The old listener is removed first, so setting the checked state from preferences does
        // not report a mute change.
        holder.mSwGroupSilence.setOnCheckedChangeListener(null);
        // The switch is on when the group id is in the current user's not-notify set.
        holder.mSwGroupSilence.setChecked(AppPreferences.getInstance().getCurrentUserPrefs().getNotNotifyGroups().contains(groupId));
        holder.mSwGroupSilence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onMuteChanged(groupId, isChecked);
                }
            }
        });

        // One listener serves every settings row and dispatches on the tapped view's id; any other
        // id does nothing.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.view_group_notice) {
                    listener.openNotice(groupId);
                } else if (id == R.id.view_group_qr_code) {
                    listener.openQrCode(groupId);
                } else if (id == R.id.view_group_name) {
                    listener.openGroupName(groupId);
                } else if (id == R.id.view_group_description) {
                    // The description row goes to openGroupAvatar.
                    listener.openGroupAvatar(groupId);
                } else if (id == R.id.btn_quit_and_delete_group) {
                    listener.confirmQuitGroup(groupId);
                }
            }
        };
        holder.mViewGroupNotice.setOnClickListener(clicks);
        holder.mViewGroupQrCode.setOnClickListener(clicks);
        holder.mBtnQuitAndDeleteGroup.setOnClickListener(clicks);
        // For non-owners the name and description rows get no click listener, so tapping them does
        // nothing.
        holder.mViewGroupName.setOnClickListener(isOwner ? clicks : null);
        holder.mViewGroupDescription.setOnClickListener(isOwner ? clicks : null);
    }
}
