/*
 * Builds a store settings screen as one list with three kinds of row. Position 0 is a cover row
 * with the store logo and banner. Then come plain setting rows for name, address, phone,
 * recommendation and clerks, and a final row holds the more-settings entry and two QR code
 * entries. The constructor reads the label and description arrays and the text sizes once, and
 * checks the store's recommendation text to decide whether that row exists; this fixes lastIndex
 * and the item count. getItemViewType maps positions to types 1, 2 and 3, and onCreateViewHolder
 * and onBindViewHolder switch on those types. Each tap is forwarded to the matching
 * OnStoreSettingsClickListener method.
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

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;

import java.util.Locale;

import com.bumptech.glide.load.Transformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
public class StoreSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private StoreInfo2 storeInfo;
    private StoreSettings settingsProvider;
    /**
     * Pixel sizes that are swapped between the label and the value text to show whether a setting
     * has a value.
     */
    private final float subheadingSize;
    private final float bodySize;
    /**
     * The label and fallback description arrays are indexed by setting slot, where slot 0 is the
     * cover row and slot 4 is the recommendation.
     */
    private final String[] primaryLabels;
    private final String[] primaryDescs;

    /**
     * Set once in the constructor from the store's recommendation text. When false, the
     * recommendation row is left out and the later slots move up.
     */
    private boolean hasRecommend;
    /**
     * Position of the final row, and also the item count minus one.
     */
    private int lastIndex;

    /**
     * Stays null until setListener is called; every click handler checks for null before calling
     * it.
     */
    private OnStoreSettingsClickListener listener;

    /**
     * Callbacks for each tappable row or entry; each one receives a view from the tapped row.
     */
    public interface OnStoreSettingsClickListener {
        void onStoreAvatarSettingsItemClick(View view);

        void onStoreNameSettingsItemClick(View view);

        void onStoreAddressSettingsItemClick(View view);

        void onStoreTelSettingsItemClick(View view);

        void onClerkManagementItemClick(View view);

        void onStoreMoreSettingsItemClick(View view);


        void onGatherQrcodeItemClick(View view);

        void onStoreQrcodeItemClick(View view);
    }

    public void setListener(OnStoreSettingsClickListener listener) {
        this.listener = listener;
    }

    public StoreSettingsAdapter(Activity activity, StoreInfo2 storeInfo, StoreSettings settingsProvider) {
        this.activity = activity;
        this.storeInfo = storeInfo;
        this.settingsProvider = settingsProvider;
        Resources resources = this.activity.getResources();
        primaryLabels = resources.getStringArray(R.array.store_settings_primary_label);
        primaryDescs = resources.getStringArray(R.array.store_settings_primary_desc);
        subheadingSize = resources.getDimensionPixelSize(R.dimen.text_size_subheading);
        bodySize = resources.getDimensionPixelSize(R.dimen.text_size_body1);

        // Worked example with 6 labels: a store with recommendation text gets lastIndex 6 and 7
        // rows (the cover, slots 1 to 5, then the final row). A store without it gets lastIndex 5
        // and 6 rows.
        hasRecommend = !TextUtils.isEmpty(this.storeInfo.getRecommendInfo());
        lastIndex = primaryLabels.length;
        if (!hasRecommend) {
            --lastIndex;
        }
    }

    /**
     * Cover row: a circle-cropped logo over a center-cropped banner, each with its own
     * placeholder, using label and description slot 0.
     */
    private void bindCover(StoreSettingsCoverViewHolder holder) {
        final String storeLogo = storeInfo.getStoreLogo();
        Glide.with(activity).load(storeLogo)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(activity)})
                .dontAnimate()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvStoreAvatar);

        String storeBanner = storeInfo.getStoreBanner();
        Glide.with(activity).load(storeBanner)
                .centerCrop()
                .placeholder(R.drawable.bg_store_backdrop_default)
                .into(holder.mIvStoreBackdrop);

        holder.mTvItemLabel.setText(primaryLabels[0]);

        holder.mTvItemName.setText(primaryDescs[0]);
        // True only when both the logo and the banner are non-empty. In that case the label drops
        // to body size, the description rises to subheading size and the row is marked selected;
        // otherwise the reverse applies.
        boolean rootDirExists = !TextUtils.isEmpty(storeLogo) && !TextUtils.isEmpty(storeBanner);
        holder.mTvItemLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootDirExists ? bodySize : subheadingSize);
        holder.mTvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootDirExists ? subheadingSize : bodySize);
        holder.mViewItemSettings.setSelected(rootDirExists);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreSettingsAdapter.this.listener != null) {
                    listener.onStoreAvatarSettingsItemClick(v);
                }
            }
        });
    }

    /**
     * The final row carries three separate tap targets, each wired to its own callback.
     */
    private void bindMore(final StoreSettingsMoreViewHolder holder) {
        holder.mViewSettingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreSettingsAdapter.this.listener != null) {
                    listener.onStoreMoreSettingsItemClick(v);
                }
            }
        });
        holder.mViewGatherQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreSettingsAdapter.this.listener != null) {
                    listener.onGatherQrcodeItemClick(holder.mViewGatherQrcode);
                }
            }
        });
        holder.mViewStoreQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreSettingsAdapter.this.listener != null) {
                    listener.onStoreQrcodeItemClick(holder.mViewStoreQrcode);
                }
            }
        });
    }

    private void bindSetting(final StoreSettingsViewHolder holder, int position) {
        // Guards the positions owned by the cover row and the final row, which onBindViewHolder
        // does not route here.
        if (position <= 0 || position == lastIndex) {
            // 特殊项不由此处处理
            return;
        }
        // Without a recommendation row, positions from 4 onward move up one slot to skip slot 4.
        // With 6 labels, position 4 then reads slot 5, the clerk row.
        if (!hasRecommend && position >= 4) {
            position += 1;
        }
        holder.mTvItemLabel.setText(primaryLabels[position]);

        final boolean rootDirExists;
        // Each case sets rootDirExists to whether the store has a value for that slot. It then
        // shows the value, or the slot's description when the value is missing.
        switch (position) {
            case 1: {
                final String storeName = storeInfo.getStoreName();
                rootDirExists = !TextUtils.isEmpty(storeName);
                if (rootDirExists) {
                    holder.mTvItemName.setText(storeName);
                } else {
                    holder.mTvItemName.setText(primaryDescs[position]);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StoreSettingsAdapter.this.listener != null) {
                            listener.onStoreNameSettingsItemClick(v);
                        }
                    }
                });
                break;
            }
            case 2: {
                final String address = storeInfo.getDetailAddress();
                rootDirExists = !TextUtils.isEmpty(address);
                if (rootDirExists) {
                    holder.mTvItemName.setText(address);
                } else {
                    holder.mTvItemName.setText(primaryDescs[position]);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StoreSettingsAdapter.this.listener != null) {
                            listener.onStoreAddressSettingsItemClick(v);
                        }
                    }
                });
                break;
            }
            case 3: {
                final String tel = storeInfo.getTel();
                rootDirExists = !TextUtils.isEmpty(tel);
                if (rootDirExists) {
                    holder.mTvItemName.setText(tel);
                } else {
                    holder.mTvItemName.setText(primaryDescs[position]);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StoreSettingsAdapter.this.listener != null) {
                            listener.onStoreTelSettingsItemClick(v);
                        }
                    }
                });
                break;
            }
            // The recommendation slot and the default slot set no click listener here.
            case 4: {
                final String recommendInfo = storeInfo.getRecommendInfo();
                rootDirExists = !TextUtils.isEmpty(recommendInfo);
                if (rootDirExists) {
                    holder.mTvItemName.setText(recommendInfo);
                } else {
                    holder.mTvItemName.setText(primaryDescs[position]);
                }
                break;
            }
            // Any slot other than 1 to 5 just shows its description and counts as empty. Its place
            // before case 5 does not matter, because Java matches cases by value.
            default: {
                rootDirExists = false;
                holder.mTvItemName.setText(primaryDescs[position]);
                break;
            }
            case 5: {
                final int clerkCount = storeInfo.getClerkCount();
                rootDirExists = clerkCount > 0;
                if (rootDirExists) {
                    // The clerk count is formatted into the content_have_set_clerk string using
                    // the Chinese locale; a count of zero or less falls back to the description.
                    holder.mTvItemName.setText(String.format(Locale.CHINESE, activity.getString(R.string.content_have_set_clerk), clerkCount));
                } else {
                    holder.mTvItemName.setText(primaryDescs[position]);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StoreSettingsAdapter.this.listener != null) {
                            listener.onClerkManagementItemClick(holder.itemView);
                        }
                    }
                });
            }
        }

        // Same size swap as the cover row: a filled value gets the larger size and the row is
        // marked selected.
        holder.mTvItemLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootDirExists ? bodySize : subheadingSize);
        holder.mTvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootDirExists ? subheadingSize : bodySize);
        holder.mViewItemSettings.setSelected(rootDirExists);
    }

    @Override
    public int getItemCount() {
        // Rows run over slots 0 to lastIndex inclusive.
        return lastIndex + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the cover at 0, type 3 is the final row at lastIndex, and type 2 is every row
        // in between.
        return position == 0 ? 1 : (position == lastIndex ? 3 : 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch reuses getItemViewType, so each holder is cast to the class that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case 1:
                bindCover((StoreSettingsCoverViewHolder) holder);
                break;
            case 3:
                bindMore((StoreSettingsMoreViewHolder) holder);
                break;
            default:
                bindSetting((StoreSettingsViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // The types match getItemViewType: 1 inflates the avatar layout, 3 the more layout, and
        // any other value the plain setting layout.
        switch (viewType) {
            case 1:
                holder = new StoreSettingsCoverViewHolder(inflater.inflate(R.layout.view_item_store_settings_avatar, parent, false));
                break;
            case 3:
                holder = new StoreSettingsMoreViewHolder(inflater.inflate(R.layout.view_item_store_settings_more, parent, false));
                break;
            default:
                holder = new StoreSettingsViewHolder(inflater.inflate(R.layout.view_item_store_settings, parent, false));
        }
        return holder;
    }
}
