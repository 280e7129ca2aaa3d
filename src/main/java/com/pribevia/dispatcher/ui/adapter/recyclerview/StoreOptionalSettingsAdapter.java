/*
 * Renders seven fixed rows of optional store settings from a StoreInfo2 and a StoreSettings that
 * are given at construction and read again on every bind. bindItem first fills a row's label and
 * default description from two string arrays indexed by position. A switch on the position then
 * replaces the description with the stored value when there is one, and attaches the click handler
 * for that setting. Whether a value was shown decides the row's selected state and which of its
 * two texts is larger. Clicks go to the one StoreSettingsListener set through setListener and are
 * ignored while none is set.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;

import java.util.Locale;

import android.support.v4.content.ContextCompat;
/**
 * Shows a fixed list of seven store setting rows. Each row's position selects what it shows and
 * which listener method a click calls.
 */
public class StoreOptionalSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only assigned in the constructor, so the row count never changes.
     */
    private int itemCount;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private StoreSettingsListener storeSettingsListener;
    private Activity activity;
    private final String[] labels;
    private final String[] descriptions;
    /**
     * Pixel sizes read once here and later applied with COMPLEX_UNIT_PX, so no further density
     * scaling happens.
     */
    private final float labelTextSize;
    private final float descTextSize;

    /**
     * Neither object is copied: changes made to them show in a row the next time that row is
     * bound.
     */
    private StoreInfo2 store;
    private StoreSettings storeConfig;

    public StoreOptionalSettingsAdapter(Activity activity, StoreInfo2 store, StoreSettings storeConfig) {
        this.activity = activity;
        this.store = store;
        this.storeConfig = storeConfig;
        // Must not exceed the length of either string array, since bindItem indexes both by
        // position. Positions 0 to 6 each have a case below.
        this.itemCount = 7;
        Resources resources = this.activity.getResources();
        labels = resources.getStringArray(R.array.store_settings_secondary_label);
        descriptions = resources.getStringArray(R.array.store_settings_secondary_desc);
        labelTextSize = resources.getDimensionPixelSize(R.dimen.text_size_subheading);
        descTextSize = resources.getDimensionPixelSize(R.dimen.text_size_caption);
    }


    /**
     * A row is "selected" when it holds a real value rather than the default description. A
     * selected row swaps text sizes so that the value looks like the heading.
     */
    private void bindItem(StoreSettingsViewHolder holder, int position) {
        // Starts true and is cleared only by a case that finds no value, so row 0 always counts as
        // selected.
        boolean selected = true;
        // A color state list, so the label's color can differ with the view's state.
        holder.mTvItemLabel.setTextColor(ContextCompat.getColorStateList(activity, R.color.text_store_setting_secondary_label));
        // The default description is set first. Each case may then replace it with the stored
        // value.
        holder.mTvItemLabel.setText(labels[position]);
        holder.mTvItemName.setText(descriptions[position]);
        switch (position) {
            case 0: {
                // The type name is shown even when it is empty, and the row stays selected.
                holder.mTvItemName.setText(store.getStoreTypeDisplayName());
                // Each case sets its own listener, replacing whatever a recycled holder had from
                // another position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != storeSettingsListener) {
                            storeSettingsListener.onStoreCategoryItemClick(v);
                        }
                    }
                });
            }
            break;
            case 1: {
                String cateName = store.getCateName();
                // A null or empty category name keeps the default description and unselects the
                // row.
                if (!TextUtils.isEmpty(cateName)) {
                    holder.mTvItemName.setText(cateName);
                } else {
                    selected = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != storeSettingsListener) {
                            storeSettingsListener.onStoreManagementTypeItemClick(v);
                        }
                    }
                });
            }
            break;
            case 2: {
                // The config flag, not the store data, decides whether opening hours are shown at
                // all.
                if (storeConfig.isShopHours()) {
                    holder.mTvItemName.setText(store.getShopHoursDisplayName());
                } else {
                    selected = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != storeSettingsListener) {
                            storeSettingsListener.onStoreOpenTimeItemClick(v);
                        }
                    }
                });
            }
            break;
            case 3: {

                if (storeConfig.isRadius()) {
                    // Starts at 0 so that any exception from getRadius gives the no-delivery text.
                    double radius = 0;
                    try {
                        radius = store.getRadius();
                    } catch (Exception e) {
                    }

                    // A radius of zero or less means no delivery, and exactly 0.5 shows in metres.
                    // Other radii are rounded to whole kilometres, e.g. 2.4 shows "2KM" and 3
                    // shows "3KM".
                    if (radius <= 0) {
                        holder.mTvItemName.setText("不配送");
                    } else if (radius == 0.5) {
                        holder.mTvItemName.setText("500M");
                    } else {
                        // Java's %.0f rounds halves up, so 2.5 shows "3KM", and 0.4 shows "0KM"
                        // rather than the no-delivery text.
                        holder.mTvItemName.setText(String.format(Locale.CHINA, "%.0fKM", radius));
                    }
                } else {
                    selected = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != storeSettingsListener) {
                            storeSettingsListener.onStoreDeliveryScopeItemClick(v);
                        }
                    }
                });
            }
            break;
            case 4: {
                if (storeConfig.isLogistics()) {
                    // With both flags set, both phrases are joined. With neither set, the row text
                    // becomes empty but the row still counts as selected.
                    StringBuilder builder = new StringBuilder();
                    // The delivery switch is compared as the string "1" and self pickup as the int
                    // 1; any other value leaves that phrase out. With only the first phrase, the
                    // text ends in its two spaces.
                    if ("1".equals(store.getLogisticsSwitch())) {
                        builder.append("送货上门  ");
                    }
                    if (1 == store.getSelfPickup()) {
                        builder.append("到店自提");
                    }
                    holder.mTvItemName.setText(builder.toString());
                } else {
                    selected = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != storeSettingsListener) {
                            storeSettingsListener.onStoreDeliveryConditionItemClick(v);
                        }
                    }
                });
            }
            break;
            case 5: {
                if (!TextUtils.isEmpty(store.getDescription())) {
                    // This shows a fixed string, not the description itself. The description only
                    // decides whether the row counts as selected.
                    holder.mTvItemName.setText(R.string.desc_submit_store_notice);
                } else {
                    selected = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != storeSettingsListener) {
                            storeSettingsListener.onStoreNoticeItemClick(v);
                        }
                    }
                });
            }
            break;
            case 6: {
                if (storeConfig.isReturnGoodsRule()) {
                    // As in case 5, a fixed string is shown, and the flag only decides whether the
                    // row counts as selected.
                    holder.mTvItemName.setText(R.string.desc_submit_store_regulation);
                } else {
                    selected = false;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != storeSettingsListener) {
                            storeSettingsListener.onStoreRegulationItemClick(v);
                        }
                    }
                });
            }
            break;
            // Only reached if itemCount grows past 7 and both arrays have entries for that
            // position; the row keeps its default texts and is unselected.
            default:
                selected = false;
        }
        // Selected rows give the label the small caption size and the value the subheading size.
        // Unselected rows do the reverse.
        holder.mTvItemLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? descTextSize : labelTextSize);
        holder.mTvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? labelTextSize : descTextSize);
        // Marks the whole row container as selected or not, so its state-based styling follows
        // whether a value is shown.
        holder.mViewItemSettings.setSelected(selected);
    }

    public void setListener(StoreSettingsListener listener) {
        this.storeSettingsListener = listener;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StoreSettingsViewHolder
        // instances.
        bindItem((StoreSettingsViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context. Inflating with attachToRoot false uses the
        // parent's layout params and leaves attaching to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.view_item_store_settings, parent, false);
        return new StoreSettingsViewHolder(itemView);
    }


    /**
     * One callback for each row position from 0 to 6, in order; each receives the clicked row
     * view.
     */
    public interface StoreSettingsListener {

        void onStoreCategoryItemClick(View v);

        void onStoreManagementTypeItemClick(View v);

        void onStoreOpenTimeItemClick(View v);

        void onStoreDeliveryScopeItemClick(View v);

        void onStoreDeliveryConditionItemClick(View v);

        void onStoreNoticeItemClick(View v);

        void onStoreRegulationItemClick(View v);
    }

}
