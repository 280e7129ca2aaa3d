/*
 * Shows two fixed setting rows for one good: its stock and its attribute list. Labels and default
 * descriptions come from string arrays indexed by position, and each row replaces the description
 * with the good's current value when one is set. Rows with a value get a caption-size name and
 * subheading-size value, unset rows the reverse, and taps go to the GoodSettingsListener method
 * for that row.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v4.content.ContextCompat;
import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;

public class GoodSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private GoodSettingsListener listener;

    private final String[] descriptions;
    private final String[] labels;
    private final float subheadingSize;
    private final float captionSize;

    private Goods good;
    private Activity activity;
    private int itemCount;

    public GoodSettingsAdapter(Goods good, Activity activity) {
        this.good = good;
        this.activity = activity;
        // The row count is fixed at 2, so both string arrays need at least two entries.
        this.itemCount = 2;
        Resources resources = this.activity.getResources();
        this.descriptions = resources.getStringArray(R.array.good_settings_secondary_desc);
        this.labels = resources.getStringArray(R.array.good_settings_secondary_label);
        this.subheadingSize = resources.getDimensionPixelSize(R.dimen.text_size_subheading);
        this.captionSize = resources.getDimensionPixelSize(R.dimen.text_size_caption);
    }

    public void setListener(GoodSettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSettingItem((GoodSettingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodSettingViewHolder(LayoutInflater
                .from(activity).inflate(R.layout.view_item_good_settings, parent, false));
    }

    private void bindSettingItem(GoodSettingViewHolder holder, int position) {
        boolean hasSetting = true;
        holder.mTvItemName.setTextColor(ContextCompat.getColorStateList(activity, R.color.text_store_setting_secondary_label));
        // Label and description are set first so an unset row keeps the array description as its
        // value text.
        holder.mTvItemName.setText(labels[position]);
        holder.mTvItemValue.setText(descriptions[position]);
        switch (position) {
            case 0:
                int stock = good.getStock();
                // a stock of 9991 counts as not set
                if (stock != 9991) {
                    holder.mTvItemValue.setText(String.valueOf(stock));
                } else {
                    hasSetting = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGoodStockSettingClick(v);
                        }
                    }
                });
                break;
            case 1:
                String goodPara = good.getGoodPara();
                if (!TextUtils.isEmpty(goodPara)) {
                    // goodPara holds entries separated by |;|, each a name and value separated by
                    // |:|; only names are shown, joined by a full-width comma.
                    // Color|:|Red|;|Size|:|L becomes Color，Size.
                    String[] paraList = goodPara.split("\\|;\\|");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < paraList.length; i++) {
                        // The comma goes in for every index after the first before the entry is
                        // checked, so an entry without |:| or with an empty name still adds a
                        // comma but no name.
                        if (i > 0) {
                            builder.append("，");
                        }
                        String[] tmp = paraList[i].split("\\|:\\|");
                        if (tmp.length > 1) {
                            if (!TextUtils.isEmpty(tmp[0])) {
                                builder.append(tmp[0]);
                            }
                        }
                    }
                    holder.mTvItemValue.setText(builder.toString());
                } else {
                    hasSetting = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGoodAttributeSettingClick(v);
                        }
                    }
                });
                break;
            // Positions beyond 1 keep the array text, get the unset styling and get no click
            // listener here.
            default:
                hasSetting = false;
                break;
        }
        // Same size swap as the attribute list: a set row shows a small name above a larger value.
        holder.mTvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasSetting ? captionSize : subheadingSize);
        holder.mTvItemValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasSetting ? subheadingSize : captionSize);
        holder.mViewItemState.setSelected(hasSetting);
    }

    /**
     * One callback per row: stock taps come from row 0 and attribute taps from row 1; with no
     * listener set, taps do nothing.
     */
    public interface GoodSettingsListener {
        void onGoodStockSettingClick(View v);

        void onGoodAttributeSettingClick(View v);
    }
}
