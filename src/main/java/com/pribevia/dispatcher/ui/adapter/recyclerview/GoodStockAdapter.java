/*
 * Shows the goods of one shelf from a live realm result and keeps the shared selection map (good
 * id to GoodItem) in step with the rows. Click listeners are attached once per holder in
 * onCreateViewHolder, so at tap time they read the holder's itemId and adapter position rather
 * than a captured good. In quantity mode the plus button, the minus button and the text box all
 * end in updateSelection. It edits the map, enables the minus button and tells the stock listener.
 * setQuantity writes the map before the text, so the text watcher then sees no change.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.SimpleTextWatcher;

import java.util.HashMap;

import io.realm.RealmResults;

/**
 * Goods of one shelf. Choice mode 0 only lists them; 1 (single) and 2 (multiple) show a
 * selection mark for the goods in the selection map, which the host changes on item clicks; 3
 * (cashier) shows a quantity box on every row: a quantity above 0 puts the good in the selection
 * map with that quantity, 0 takes it out, and each change is reported to the stock listener.
 */
public class GoodStockAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

    /**
     * Told whenever a quantity in the selection map changed.
     */
    public interface OnStockChangedListener {
        void updateStatefulView();
    }

    private final Activity activity;
    private final LayoutInflater inflater;
    private final int choiceMode;
    private RealmResults<Goods> goods;
    /**
     * Keyed by good id; setSelectedGoods replaces it, and the new map is then edited in place, so
     * the host sees every change.
     */
    private HashMap<Long, GoodItem> selectedGoods = new HashMap<>();
    private OnItemClickListener itemClickListener;
    private OnStockChangedListener stockListener;

    public GoodStockAdapter(Activity activity, int choiceMode) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.choiceMode = choiceMode;
    }

    public void setGoods(RealmResults<Goods> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * No rows are rebound here, so the shown marks and quantities change only on the next bind.
     */
    public void setSelectedGoods(HashMap<Long, GoodItem> selectedGoods) {
        this.selectedGoods = selectedGoods;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setStockListener(OnStockChangedListener stockListener) {
        this.stockListener = stockListener;
    }

    public Goods getItem(int position) {
        return goods.get(position);
    }

    @Override
    public int getItemCount() {
        // A realm result that has become invalid counts as empty instead of being read.
        return goods != null && goods.isValid() ? goods.size() : 0;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final GoodsViewHolder holder = new GoodsViewHolder(inflater.inflate(R.layout.view_item_goods, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is not bound to a current position, so the tap is
                // ignored.
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.mIvAddQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next quantity comes from the map, not the text box; e.g. 2 in the map gives
                // 3.
                setQuantity(holder, getQuantity(holder.itemId) + 1);
            }
        });
        holder.mIvRemoveQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at 0, so tapping minus at 0 stays at 0 and only reports to the listener
                // again.
                setQuantity(holder, Math.max(0, getQuantity(holder.itemId) - 1));
            }
        });
        holder.mEdtGoodQuantity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only typing changes the map here; the text set while binding matches it already.
                int quantity;
                try {
                    // An empty box counts as 0 and deselects the good; text that is not an int,
                    // such as a number beyond int range, is ignored and leaves the map unchanged.
                    quantity = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (quantity != getQuantity(holder.itemId)) {
                    updateSelection(holder, quantity);
                }
            }
        });
        return holder;
    }

    private int getQuantity(long goodId) {
        GoodItem item = selectedGoods.get(goodId);
        // Goods not in the map have quantity 0.
        return item == null ? 0 : item.getGoodQuantity();
    }

    private void setQuantity(GoodsViewHolder holder, int quantity) {
        // The map is written before the text, so the watcher fired by setText finds the same
        // quantity and skips a second update.
        updateSelection(holder, quantity);
        holder.mEdtGoodQuantity.setText(String.valueOf(quantity));
        // Moves the cursor to the end of the new number.
        holder.mEdtGoodQuantity.setSelection(holder.mEdtGoodQuantity.length());
    }

    private void updateSelection(GoodsViewHolder holder, int quantity) {
        int position = holder.getAdapterPosition();
        // A holder with no position changes nothing, not even the listener.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Goods good = getItem(position);
        if (quantity > 0) {
            GoodItem item = selectedGoods.get(good.getId());
            // The price is taken when the good first enters the map; later changes only update its
            // quantity.
            if (item == null) {
                selectedGoods.put(good.getId(), new GoodItem(good.getId(), good.getPrice(), quantity));
            } else {
                item.setGoodQuantity(quantity);
            }
        } else {
            selectedGoods.remove(good.getId());
        }
        holder.mIvRemoveQuantity.setEnabled(quantity > 0);
        if (stockListener != null) {
            stockListener.updateStatefulView();
        }
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        Goods good = getItem(position);
        // Set first, because the text set below fires the watcher, which compares the text against
        // the quantity stored for holder.itemId.
        holder.itemId = good.getId();
        GlideUtils.loadImage(activity, good.getDefaultImage(), holder.mIvGoodAvatar);
        holder.mTvGoodName.setText(good.getGoodName());
        holder.mTvGoodPrice.setText(activity.getString(R.string.fmt_money_rmb, good.getPrice()));
        // Goods taken off sale (ifShow other than 1) carry the stop-sales mark.
        holder.mIvStopSales.setVisibility(good.getIfShow() == 1 ? View.GONE : View.VISIBLE);

        boolean selectable = choiceMode == 1 || choiceMode == 2;
        holder.mViewGoodSelectedState.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The mark is set in every mode, though its container shows only in modes 1 and 2.
        holder.mIvGoodSelectedState.setSelected(selectedGoods.containsKey(good.getId()));

        boolean withQuantity = choiceMode == 3;
        holder.mViewGoodSelectedQuantity.setVisibility(withQuantity ? View.VISIBLE : View.GONE);
        if (withQuantity) {
            int quantity = getQuantity(good.getId());
            holder.mEdtGoodQuantity.setText(String.valueOf(quantity));
            holder.mIvRemoveQuantity.setEnabled(quantity > 0);
        }
    }
}
