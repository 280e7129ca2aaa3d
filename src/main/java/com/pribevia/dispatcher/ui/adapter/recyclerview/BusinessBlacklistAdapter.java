/*
 * Shows a list of blacklisted users, each row with an avatar, a name and a button to lift the
 * block. The owning activity supplies the inflater and the Glide context. setBlacklist swaps in a
 * list and redraws. A tap on a row's button is handed to the registered relieve listener with the
 * row's current position, and removing the entry is left to that listener.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.BlacklistItem;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanBlacklistActivity;
import com.pribevia.dispatcher.util.GlideUtils;

import java.util.List;

public class BusinessBlacklistAdapter extends ListenerAdapter
{

    private LayoutInflater inflater;

    private List<BlacklistItem> blacklist;

    private BusinessmanBlacklistActivity activity;

    private BlacklistRelieveListener relieveListener;

    public BusinessBlacklistAdapter(BusinessmanBlacklistActivity activity)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * 绑定布局
     */
    private void bindItem(final BusinessBlackListViewHolder viewHolder, int position)
    {
        // position comes from onBindViewHolder, so it is within 0..getItemCount()-1 and the list
        // is non-null here.
        BlacklistItem item = blacklist.get(position);

        if (!TextUtils.isEmpty(item.avatar))
        {
            GlideUtils.loadRoundedImage(activity, item.avatar, viewHolder.mIvUserAvatar, R.dimen.radius_rounded_avatar2);
        }

        // Nickname wins when present; otherwise remark_name is shown, even when it is empty as
        // well.
        if (!TextUtils.isEmpty(item.nickname))
        {
            viewHolder.mTvUserName.setText(item.nickname);
        }
        else
        {
            viewHolder.mTvUserName.setText(item.remark_name);
        }

        viewHolder.mTvRelieveBlackListBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != relieveListener)
                {
                    // getLayoutPosition is read at click time rather than captured at bind, so it
                    // reflects where the row sits when tapped.
                    relieveListener.onRelieveClick(viewHolder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Returns Object, so callers must cast the result to BlacklistItem.
     */
    public Object getItem(int position)
    {
        return blacklist.get(position);
    }

    public void setListener(BlacklistRelieveListener listener)
    {
        this.relieveListener = listener;
    }

    public void setBlacklist(List<BlacklistItem> blacklist)
    {
        this.blacklist = blacklist;
        // The adapter holds the caller's list itself, so later edits to that list show only after
        // another notify call.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // A null list and an empty list both yield zero rows.
        return null == blacklist || blacklist.size() <= 0 ? 0 : blacklist.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((BusinessBlackListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new BusinessBlackListViewHolder(inflater.inflate(R.layout.view_item_black_list, parent, false));
    }

    /**
     * 解除黑名单时的监听
     */
    public interface BlacklistRelieveListener
    {
        void onRelieveClick(int positon);
    }

}
