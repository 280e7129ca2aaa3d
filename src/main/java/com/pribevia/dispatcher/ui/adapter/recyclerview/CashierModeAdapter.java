/*
 * Turns a list of ModeOption into selectable rows, each with an icon, a name, a radio button and
 * an optional divider. The RecyclerView callbacks hand off to createModeViewHolder and
 * bindViewHolder. Binding checks a row's radio button when its mode equals the stored
 * selectedMode. A tap on a row reports the holder's position to the inherited listener, and the
 * caller applies a choice through setSelectedMode, which redraws the rows.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.data.model.ModeOption;

import java.util.ArrayList;

public class CashierModeAdapter extends ListenerAdapter {
    private ArrayList<ModeOption> items;
    /**
     * Holds a mode value compared against ModeOption.mode, not a list position.
     */
    private int selectedMode;

    public CashierModeAdapter(ArrayList<ModeOption> items, int selectedMode) {
        this.items = items;
        this.selectedMode = selectedMode;
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    public CashierModeViewHolder createModeViewHolder(ViewGroup parent, int viewType) {
        return new CashierModeViewHolder(parent);
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
        // Every row is rebound because both the old and the new checked row must update their
        // radio buttons.
        notifyDataSetChanged();
    }

    public void bindViewHolder(final CashierModeViewHolder holder, int position) {
        final ModeOption item = getItem(position);

        holder.mIvIcon.setImageResource(item.iconResId);
        holder.mTvName.setText(item.name);
        holder.mRdoChecked.setChecked(selectedMode == item.mode);
        // The divider is shown above the first item and above mode 6
        boolean showDivider = (item.mode == 6 || position == 0);
        holder.mViewDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        holder.mViewModeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder when the click happens, so a row that
                    // was rebound reports where it sits now, not where it was first bound.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public ModeOption getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CashierModeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createModeViewHolder(parent,viewType);
    }
}
