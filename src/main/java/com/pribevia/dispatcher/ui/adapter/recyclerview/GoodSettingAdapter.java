/*
 * Shows a fixed five-row settings list for one Goods object: a photo row, three setting rows for
 * name, price and shelf, and a trailing "more" row. getItemViewType maps each position to a view
 * type, onCreateViewHolder inflates the matching layout and onBindViewHolder routes to one bind
 * method per type. Each row shows a label and a placeholder from two string arrays indexed by
 * position, then swaps in the good's real value and enlarges it once that value is present. Clicks
 * go to the single GoodSettingListener set through setClickListener.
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
import com.pribevia.dispatcher.data.model.GoodImage;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.data.model.Goods;

import io.realm.RealmList;
import io.realm.RealmResults;

public class GoodSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One callback per row; each receives the clicked view, not a position.
     */
    public interface GoodSettingListener {
        void onGoodPhotoSettingClick(View view);

        void onGoodNameSettingClick(View view);

        void onGoodPriceSettingClick(View view);

        void onGoodShelfSettingClick(View view);

        void onGoodMoreSettingClick(View view);
    }

    private Activity mActivity;
    private Goods mGood;
    private RealmResults<GoodShelf> mGoodShelves;
    /**
     * Fixed at 5 by the constructor; getItemViewType relies on it to put the "more" row at
     * position 4.
     */
    private int mItemCount;
    /**
     * Indexed by adapter position in the bind methods, so both arrays need entries for positions 0
     * through 3; the "more" row reads neither.
     */
    private final String[] descriptions;
    private final String[] labels;
    /**
     * Pixel sizes read once here; the bind methods apply them with COMPLEX_UNIT_PX so no further
     * scaling happens.
     */
    private final float subheadingSize;
    private final float captionSize;

    private GoodSettingListener clickListener;

    public GoodSettingAdapter(Activity activity, Goods good, RealmResults<GoodShelf> shelves) {
        this.mGood = good;
        this.mActivity = activity;
        this.mGoodShelves = shelves;

        this.mItemCount = 5;
        final Resources res = mActivity.getResources();
        descriptions = res.getStringArray(R.array.good_settings_primary_desc);
        labels = res.getStringArray(R.array.good_settings_primary_label);
        subheadingSize = res.getDimensionPixelSize(R.dimen.text_size_subheading);
        captionSize = res.getDimensionPixelSize(R.dimen.text_size_caption);
    }

    /**
     * The listener is read at click time inside each handler, so one set after binding still
     * receives clicks; while it is null, clicks do nothing.
     */
    public void setClickListener(GoodSettingListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    // 1: photo row first, 3: "more" row last, 2: plain setting rows in between
    @Override
    public int getItemViewType(int position) {
        int result;
        // With mItemCount 5: position 0 gives 1, position 4 gives 3, and positions 1, 2 and 3 give
        // 2.
        if (position == 0) {
            result = 1;
        } else if (position + 1 == mItemCount) {
            result = 3;
        } else {
            result = 2;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast depends on onCreateViewHolder having built the holder class for the same type
        // number.
        switch (getItemViewType(position)) {
            case 1:
                bindPhotoHolder((GoodSettingPhotoViewHolder) holder, position);
                break;
            case 3:
                bindMoreHolder((GoodSettingMoreViewHolder) holder);
                break;
            default:
                bindSettingHolder((GoodSettingViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder;

        // The int named position is the view type from getItemViewType; 1 and 3 get their own
        // layouts and every other value gets the plain setting layout.
        switch (position) {
            case 1:
                holder = new GoodSettingPhotoViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.view_item_good_settings_photo, parent, false));
                break;
            case 3:
                holder = new GoodSettingMoreViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.view_item_good_settings_more, parent, false));
                break;
            default:
                holder = new GoodSettingViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.view_item_good_settings, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Only wires the click; this row has no content that depends on the good.
     */
    private void bindMoreHolder(GoodSettingMoreViewHolder holder) {
        holder.mViewSettingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onGoodMoreSettingClick(view);
                }
            }
        });
    }

    private void bindPhotoHolder(GoodSettingPhotoViewHolder holder, int position) {
        holder.mTvItemLabel.setText(labels[position]);
        holder.mTvItemName.setText(descriptions[position]);

        final RealmList<GoodImage> images = mGood.getGoodImages();
        // A null or empty image list counts as not set.
        final boolean selected = images != null && images.size() > 0;

        // Set rows shrink the label to caption size and show the description at subheading size;
        // unset rows do the reverse. Both sizes are assigned on every bind because holders are
        // recycled.
        holder.mTvItemLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? captionSize : subheadingSize);
        holder.mTvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? subheadingSize : captionSize);

        holder.mViewItemSettings.setSelected(selected);
        // The whole row is clickable here, whereas the "more" row listens only on its inner
        // mViewSettingMore view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onGoodPhotoSettingClick(view);
                }
            }
        });
    }

    private void bindSettingHolder(GoodSettingViewHolder holder, int position) {
        // Placeholder texts go in first, so a case that finds no value leaves them showing.
        holder.mTvItemName.setText(labels[position]);
        holder.mTvItemValue.setText(descriptions[position]);

        // Only positions 1, 2 and 3 reach this method, so the switch has a case for each of them.
        boolean selected = false;
        switch (position) {
            case 1:
                final String goodName = mGood.getGoodName();
                // TextUtils.isEmpty treats null and "" alike, so both keep the placeholder.
                selected = !TextUtils.isEmpty(goodName);
                if (selected) {
                    holder.mTvItemValue.setText(goodName);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onGoodNameSettingClick(view);
                        }
                    }
                });
                break;
            case 2:
                final double price = mGood.getPrice();
                // Price always counts as set, including 0, which is still formatted through
                // fmt_money_rmb.
                selected = true;
                holder.mTvItemValue.setText(mActivity.getString(R.string.fmt_money_rmb, price));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onGoodPriceSettingClick(view);
                        }
                    }
                });
                break;
            case 3:
                // The lookup runs on every bind of this row, against the shelf results passed to
                // the constructor.
                final GoodShelf goodShelf = mGoodShelves.where().equalTo("id", mGood.getGoodShelfId()).findFirst();
                // The row is set only when findFirst() returns a shelf for the good's shelf id. A
                // null result keeps the placeholder.
                selected = goodShelf != null;
                if (selected) {
                    holder.mTvItemValue.setText(goodShelf.getName());
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onGoodShelfSettingClick(view);
                        }
                    }
                });
                break;
        }

        // Example: an empty good name leaves selected false, so the label stays at subheading
        // size, the placeholder at caption size, and mViewItemState is not selected.
        holder.mTvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? captionSize : subheadingSize);
        holder.mTvItemValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? subheadingSize : captionSize);
        holder.mViewItemState.setSelected(selected);
    }

}
