/*
 * Shows a horizontally scrolling row of choice items, with an optional title and a cancel button.
 * The factories reject a null or empty list and store the items and title in arguments.
 * onViewCreated shows the title only when it is non-empty and attaches ActionAdapter. The adapter
 * renders the inherited items list; tapping a row dismisses the dialog and passes the item's type
 * to the inherited listener, if one is set.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;

public class HorizontalActionDialogFragment extends BaseActionDialogFragment {

    private static final String ARG_TITLE = "ARG_TITLE";

    @Bind(R.id.btn_cancel)
    TextView btnCancel;

    CharSequence title;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rv_items)
    RecyclerView rvItems;

    /**
     * A null or empty list throws here, so no dialog is built without items. The list goes under
     * "ARG_ITEMS", which this class never reads back; the adapter uses the inherited items field
     * instead.
     */
    public static HorizontalActionDialogFragment newInstance(CharSequence title, ArrayList<ChoiceItem> items) {
        if (items == null || items.isEmpty()) {
            throw new IllegalArgumentException("ActionItem items = null or empty!");
        }

        HorizontalActionDialogFragment fragment = new HorizontalActionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("ARG_ITEMS", items);
        args.putCharSequence(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * create with action items
     *
     * @param title title
     * @param items items
     * @return the new dialog
     */
    public static HorizontalActionDialogFragment newInstanceFromArray(CharSequence title, ChoiceItem... items) {
        // The varargs are copied into an ArrayList because the Bundle needs one; calling with no
        // items reaches the empty-list check and throws.
        ArrayList<ChoiceItem> actionItems = new ArrayList<>();
        Collections.addAll(actionItems, items);
        return newInstance(title, actionItems);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title may be null, in which case onViewCreated leaves the title view hidden.
        title = getArguments().getCharSequence(ARG_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_action_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hidden first, then shown only for a non-empty title, so a blank title takes up no space.
        tvTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        rvItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItems.setAdapter(new ActionAdapter());
    }

    private class ActionAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (items == null) ? 0 : items.size();
        }


        protected void bindItemViewHolder(ItemViewHolder holder, int position) {
            final ChoiceItem item = items.get(position);
            // Glide loads the item's extra value as the icon, with the request tied to this
            // fragment's lifecycle.
            Glide.with(HorizontalActionDialogFragment.this)
                    .load(item.getExtra()).into(holder.ivIcon);
            holder.tvName.setText(item.getLabel());
            holder.viewActionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before notifying, and skips the callback when no listener is set.
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(item.getType());
                    }
                }
            });
            // extra right margin on the last item
            int size = getItemCount();
            // The size check keeps a lone item from getting the margin; with 4 items, only
            // position 3 gets 30dp on its right.
            if (size > 1 && position + 1 == size) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.viewActionItem.getLayoutParams();
                lp.rightMargin = DisplayUtils.dpToPxRounded(30.0F, getContext());
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Delegates to createItemViewHolder, which builds each row through the ItemViewHolder
            // constructor.
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        protected ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent);
        }

    }


    /**
     * One row of the list. The constructor inflates the row layout against the parent without
     * attaching it, then binds icon, name and container from itemView.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.view_action_item)
        LinearLayout viewActionItem;

        public ItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_horizontal_action, parent, false));
            ButterKnife.bind(this, itemView);
        }

    }

}
