/*
 * Shows a list of official accounts in a RecyclerView. Each row has a rounded logo, a name, a
 * description and an optional subscribed marker, and the first row alone also shows a group
 * heading. setAccounts stores the list and the followed flag, then refreshes every row.
 * onCreateViewHolder and onBindViewHolder hand off to createAccountViewHolder and bindAccount,
 * which reads each entry through getAccount. Row clicks go to the listener inherited from
 * ListenerAdapter, together with the row's layout position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.AppInfo;

import java.util.List;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
public class OfficialAccountGroupAdapter extends ListenerAdapter {
    private Activity activity;
    private LayoutInflater inflater;

    private List<AppInfo> officialAccounts;
    private String groupName;
    /**
     * Chooses the heading text for the first row: when true it uses the followed label, otherwise
     * the official-account label.
     */
    private boolean followed;

    public OfficialAccountGroupAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Indexes straight into the list given to setAccounts, so position must be below getItemCount.
     */
    public AppInfo getAccount(int position) {
        return officialAccounts.get(position);
    }

    public OfficialAccountViewHolder2 createAccountViewHolder(ViewGroup parent, int viewType) {
        return new OfficialAccountViewHolder2(inflater.inflate(R.layout.view_item_official_accounts2, parent, false));
    }

    public void bindAccount(final OfficialAccountViewHolder2 holder, int position) {
        AppInfo account = getAccount(position);

        // The logo is center-cropped first and then rounded on all four corners, using the avatar
        // radius dimension with zero margin. One drawable serves as both the loading placeholder
        // and the error image, and dontAnimate skips the fade-in.
        Glide.with(activity)
                .load(account.logo)
                .bitmapTransform(new Transformation[]{
                        new CenterCrop(activity),
                        new RoundedCornersTransformation(activity, activity.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar2), 0,
                                RoundedCornersTransformation.CornerType.ALL)
                })
                .dontAnimate()
                .error(R.drawable.ic_avatar_placeholder_40dp)
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvItemAvatar);
        holder.mTvItemDesc.setText(account.description);
        holder.mTvItemName.setText(account.name);

        // Both branches show the heading only at position 0 and hide it everywhere else, so a
        // recycled view never carries a heading into a later row.
        if (followed) {
            holder.mTvGroupName.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.mTvGroupName.setText(activity.getString(R.string.content_followed));
        } else {
            holder.mTvGroupName.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.mTvGroupName.setText(activity.getString(R.string.label_official_account));
        }

        // Only the value 1 shows the marker; any other value hides it.
        if (account.subscirbe_status == 1) {
            // 是否已订阅
            holder.mTvSubscirbeStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTvSubscirbeStatus.setVisibility(View.GONE);
        }

        holder.mViewOfficialAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The layout position is read when the click happens instead of capturing the
                    // bound position, so it reflects where the row sits at that moment.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setAccounts(List<AppInfo> accounts, String groupName, boolean followed) {
        this.officialAccounts = accounts;
        this.groupName = groupName;
        this.followed = followed;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return officialAccounts == null ? 0 : officialAccounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAccount((OfficialAccountViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }
}
