/*
 * Shows a checklist of store templates headed by a select-all row. Adapter position 0 is the
 * select-all row, and position p maps to data index p-1; clicks therefore report p-1 to the item
 * listener, while the select-all row calls its own listener. Checkbox state comes from allChecked,
 * which overrides the selectedIds set shared with the caller. The adapter only reads that set.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.TemplateItem;

import io.realm.RealmList;

import java.util.Set;

public class StoreTemplateAdapter extends ListenerAdapter<RecyclerView.ViewHolder> {

    private StoreTemplateChoiceAllListener choiceAllListener;
    private RealmList<TemplateItem> data;
    private boolean allChecked;
    private Set<Long> selectedIds;

    public StoreTemplateAdapter(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    private void bindChoiceAll(StoreTemplateChoiceAllViewHolder holder) {
        holder.mCheckBox.setChecked(allChecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != choiceAllListener) {
                    choiceAllListener.onChoiceAllClick();
                }
            }
        });
    }

    private void bindItem(final StoreTemplateViewHolder holder, int position) {
        // Offset by one for the select-all row: with 3 templates, position 2 shows data.get(1).
        TemplateItem item = data.get(position - 1);
        holder.mTvItemName.setText(item.getName());
        // While allChecked is set, every box shows ticked whatever selectedIds holds.
        if (allChecked) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(selectedIds.contains(item.getId()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Subtracting one turns the adapter position into the data index, matching
                    // bindItem's mapping.
                    listener.onItemClick(v, holder.getAdapterPosition() - 1);
                }
            }
        });
    }

    /**
     * Overloads the base setListener, so the item listener and the select-all listener are
     * registered separately.
     */
    public void setListener(StoreTemplateChoiceAllListener listener) {
        this.choiceAllListener = listener;
    }

    public void setData(RealmList<TemplateItem> data) {
        // New data clears select-all so the header starts unticked.
        this.allChecked = false;
        this.data = data;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        notifyDataSetChanged();
    }

    public boolean isAllChecked(){
        return allChecked;
    }

    @Override
    public int getItemCount() {
        // A non-empty list adds one row for the header; a null or empty list shows nothing, not
        // even the header.
        return null == data || data.isEmpty() ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 a template row. Whenever rows exist the count is at
        // least 2, so position 0 is always type 1.
        return 0 == position && getItemCount() > 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position)) {
            bindChoiceAll((StoreTemplateChoiceAllViewHolder) holder);
        } else {
            bindItem((StoreTemplateViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return 1 == viewType ? new StoreTemplateChoiceAllViewHolder(inflater.inflate(R.layout.view_item_store_template_choice_all, parent, false)) :
                new StoreTemplateViewHolder(inflater.inflate(R.layout.view_item_store_template, parent, false));
    }

    public interface StoreTemplateChoiceAllListener {
        void onChoiceAllClick();
    }

}
