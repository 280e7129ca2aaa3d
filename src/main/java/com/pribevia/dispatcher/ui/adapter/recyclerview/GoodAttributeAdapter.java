/*
 * Lists a good's attributes as setting rows, with the last entry shown as a footer row in a
 * separate layout. Each setting row shows its name and either its value or a placeholder, swapping
 * caption and subheading sizes by whether a value exists. Row taps go to the item listener with
 * the position captured at bind time; setAttributes redraws all rows so those positions stay
 * current.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodAttribute;

import java.util.List;

public class GoodAttributeAdapter extends ListenerAdapter {
    private final Context context;
    private List<GoodAttribute> attributes;
    private LayoutInflater inflater;

    /**
     * Pixel sizes read once from dimension resources; they are applied with COMPLEX_UNIT_PX so the
     * already-scaled pixels are not scaled again.
     */
    private float captionSize;
    private float subheadingSize;

    public GoodAttributeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.captionSize = context.getResources()
                .getDimensionPixelSize(R.dimen.text_size_caption);
        this.subheadingSize = context.getResources()
                .getDimensionPixelSize(R.dimen.text_size_subheading);
    }

    public void setAttributes(List<GoodAttribute> attributes) {
        this.attributes = attributes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return attributes == null ? 0 : attributes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 0) and every other position is a setting row (type
        // 1). With one attribute the only row is the footer; with three, positions 0 and 1 are
        // settings and 2 is the footer.
        if (position == getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            bindFooterItem((GoodAttributeFooterViewHolder) holder, attributes.get(position), position);
        } else {
            bindSettingItem((GoodSettingViewHolder) holder, attributes.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new GoodAttributeFooterViewHolder(inflater
                    .inflate(R.layout.view_item_good_attribute_footer, parent, false));
        } else {
            return new GoodSettingViewHolder(inflater
                    .inflate(R.layout.view_item_good_settings, parent, false));
        }
    }

    private void bindSettingItem(GoodSettingViewHolder holder, GoodAttribute attribute, final int position) {
        // A null or empty value counts as unset: the name then uses the larger subheading size and
        // the value text shows the tip, or a fixed fallback label when the tip is empty too. With
        // a value, the name shrinks to caption size and the value uses subheading.
        boolean hasValue = !TextUtils.isEmpty(attribute.value);
        holder.mTvItemName.setTextColor(ContextCompat.getColorStateList(context, R.color.text_store_setting_secondary_label));
        holder.mTvItemName.setText(attribute.name);
        holder.mTvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasValue ? captionSize : subheadingSize);
        holder.mTvItemValue.setText(hasValue ? attribute.value : attribute.tip);
        holder.mTvItemValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasValue ? subheadingSize : captionSize);
        if (!hasValue) {
            String tip = TextUtils.isEmpty(attribute.tip) ? "未设置" : attribute.tip;
            holder.mTvItemValue.setText(tip);
        } else {
            holder.mTvItemValue.setText(attribute.value);
        }
        // The state view is selected only on rows that have a value.
        holder.mViewItemState.setSelected(hasValue);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    private void bindFooterItem(GoodAttributeFooterViewHolder holder, GoodAttribute attribute, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    private class GoodAttributeFooterViewHolder extends RecyclerView.ViewHolder {

        public GoodAttributeFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
