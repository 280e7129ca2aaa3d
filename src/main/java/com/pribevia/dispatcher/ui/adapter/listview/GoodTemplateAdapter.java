/*
 * Shows goods summaries with image, name and price, and records the user's picks and quantities in
 * a map of GoodItem keyed by goods id. getView builds each row according to mode. Name filtering
 * goes through GoodNameFilter, which takes a snapshot of the loaded goods into originalGoods on
 * its first run. From then on addGoods appends to that snapshot, and publishResults swaps the
 * visible list for the filtered copy. Filter runs performFiltering on a worker thread, so the lock
 * guards the shared lists between it and addGoods.
 */
package com.pribevia.dispatcher.ui.adapter.listview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.GoodsSummary;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.ui.fragment.GoodTemplatesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodTemplateAdapter extends BaseAdapter implements Filterable {

    private GoodTemplatesFragment fragment;
    private LayoutInflater inflater;

    private int mode; // 1, 2: selection with price; 3: selection with quantity; other: no selection panel

    private List<GoodsSummary> goods;
    /**
     * This is the caller's own map, not a copy, so selections, removals and quantity edits made by
     * the rows write straight into it.
     */
    private HashMap<Long, GoodItem> selectedGoods;
    /**
     * Null until the first filter run. After that it holds the full list, and goods holds only the
     * filtered view of it.
     */
    private List<GoodsSummary> originalGoods;

    private final Object lock = new Object();
    private GoodNameFilter filter;
    /**
     * When false, addGoods skips the redraw so several batches can be added before one notify. Any
     * notifyDataSetChanged call sets it back to true.
     */
    private boolean notifyEnabled = true;

    public GoodTemplateAdapter(GoodTemplatesFragment fragment,
                               int mode, HashMap<Long, GoodItem> selectedGoods) {
        this.goods = new ArrayList<>();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.mode = mode;
        this.selectedGoods = selectedGoods;
    }

    public GoodsSummary getGoodAt(int position) {
        return goods.get(position);
    }

    public void addGoods(List<GoodsSummary> goods) {
        synchronized (lock) {
            // Once a filter has run, new goods go only into originalGoods. They stay hidden until
            // the filter runs again.
            if (originalGoods != null) {
                originalGoods.addAll(goods);
            } else {
                this.goods.addAll(goods);
            }
        }
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new GoodNameFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getGoodAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift whenever the filtered list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled without a holder, so every child below is looked up by id on each
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_good, parent, false);
        }
        final GoodsSummary good = goods.get(position);
        final long goodId = good.goods_id;

        // 商品图片
        final ImageView goodAvatar = (ImageView) ButterKnife.findById(convertView, R.id.iv_good_avatar);
        // 商品名称
        final TextView goodName = (TextView) ButterKnife.findById(convertView, R.id.tv_good_name);
        // 商品价格
        final TextView goodPrice = (TextView) ButterKnife.findById(convertView, R.id.tv_good_price);
        // 停售(商品列表)
        final ImageView ivStopSales = (ImageView) ButterKnife.findById(convertView, R.id.iv_stop_sales);
        // 商品选择状态
        final ImageView ivGoodSelected = (ImageView) ButterKnife.findById(convertView, R.id.iv_good_selected_state);
        // 商品数量设置(商品列表)
        final ImageView goodQuantityMinus = (ImageView) ButterKnife.findById(convertView, R.id.iv_remove_quantity);
        final EditText goodQuantityInput = (EditText) ButterKnife.findById(convertView, R.id.edt_good_quantity);
        final ImageView goodQuantityPlus = (ImageView) ButterKnife.findById(convertView, R.id.iv_add_quantity);
        final LinearLayout goodQuantityPanel = (LinearLayout) ButterKnife.findById(convertView, R.id.view_good_selected_quantity);
        // 商品选择状态面板
        final FrameLayout goodSelectStatePanel = (FrameLayout) ButterKnife.findById(convertView, R.id.view_good_selected_state);

        Glide.with(this.fragment).load(good.default_image).crossFade().placeholder(R.drawable.ic_avatar_placeholder_40dp).centerCrop().into(goodAvatar);
        goodName.setText(good.goods_name);
        // This is the list price from the summary. Modes 1 and 2 overwrite it with the selected
        // item's stored price.
        goodPrice.setText(fragment.getString(R.string.fmt_money_rmb, good.price));

        boolean isGoodSelected = selectedGoods.containsKey(goodId);

        switch (mode) {
            // Modes 1 and 2 render the same way. The state panel shows with its selected flag, and
            // a selected good shows the GoodItem's price instead of the list price.
            case 1:
                goodSelectStatePanel.setVisibility(View.VISIBLE);
                ivGoodSelected.setVisibility(View.VISIBLE);
                goodQuantityPanel.setVisibility(View.GONE);
                goodSelectStatePanel.setSelected(isGoodSelected);

                // 该商品价格
                if(isGoodSelected){
                    double goodNewProce = selectedGoods.get(goodId).getGoodPrice();
                    goodPrice.setText(fragment.getString(R.string.fmt_money_rmb, goodNewProce));
                }
                break;
            case 2:
                goodSelectStatePanel.setVisibility(View.VISIBLE);
                ivGoodSelected.setVisibility(View.VISIBLE);
                goodQuantityPanel.setVisibility(View.GONE);
                goodSelectStatePanel.setSelected(isGoodSelected);

                // 该商品价格
                if(isGoodSelected){
                    double goodNewProce = selectedGoods.get(goodId).getGoodPrice();
                    goodPrice.setText(fragment.getString(R.string.fmt_money_rmb, goodNewProce));
                }
                break;
            case 3:
                // Everything starts hidden. The quantity controls are then shown only for a good
                // that is already in selectedGoods.
                goodSelectStatePanel.setVisibility(View.VISIBLE);
                ivGoodSelected.setVisibility(View.GONE);
                goodQuantityPanel.setVisibility(View.GONE);
                goodQuantityPlus.setVisibility(View.GONE);
                goodQuantityMinus.setVisibility(View.GONE);
                goodQuantityInput.setVisibility(View.GONE);

                // A recycled EditText still carries the watcher from its earlier bind under
                // list_item_extra. Detaching it first keeps the setText below from writing into
                // the previous row's good, and stops watchers from piling up.
                TextWatcher onGoodQuantityChange = (TextWatcher) goodQuantityInput.getTag(R.id.list_item_extra);
                goodQuantityInput.removeTextChangedListener(onGoodQuantityChange);

                final GoodItem gi = selectedGoods.get(goodId);
                if (gi != null) {
                    goodQuantityPanel.setVisibility(View.VISIBLE);
                    goodQuantityPlus.setVisibility(View.VISIBLE);
                    goodQuantityPlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reads the item from the map at click time, then redraws so
                            // the row rebinds with the new count.
                            GoodItem gi = selectedGoods.get(goodId);
                            gi.setGoodQuantity(gi.getGoodQuantity() + 1);
                            notifyDataSetChanged();
                        }
                    });

                    // 减号
                    goodQuantityMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodItem gi = selectedGoods.get(goodId);
                            // Minus is only visible when the quantity is above 1, so a click from
                            // the visible control goes from 2 to 1 at the lowest. The redraw then
                            // hides minus and the input.
                            gi.setGoodQuantity(gi.getGoodQuantity() - 1);
                            notifyDataSetChanged();
                        }
                    });

                    // This runs while no watcher is attached, so it does not feed back into
                    // selectedGoods. The cursor is placed at the end of the text.
                    goodQuantityInput.setText(String.valueOf(gi.getGoodQuantity()));
                    goodQuantityInput.setSelection(goodQuantityInput.getText().length());

                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString();
                            // Empty or 0 deselects the good, and a positive number becomes the
                            // stored quantity, with 1 also redrawing. Text that is not an int is
                            // ignored.
                            int quantity;
                            try {
                                quantity = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // A negative number parses but matches neither branch, so it changes
                            // nothing.
                            if (quantity == 0) {
                                selectedGoods.remove(goodId);
                                notifyDataSetChanged();
                            } else if (quantity > 0) {
                                GoodItem gi = selectedGoods.get(goodId);
                                gi.setGoodQuantity(quantity);
                                // Only a drop to 1 redraws, because that is the count at which the
                                // minus button and the input get hidden.
                                if (quantity == 1) {
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    };
                    goodQuantityInput.addTextChangedListener(watcher);
                    // The watcher is stored in the tag so the next bind of this view can detach
                    // it.
                    goodQuantityInput.setTag(R.id.list_item_extra, watcher);

                    int goodQuantity = gi.getGoodQuantity();
                    // At quantity 1 only plus shows. Minus and the typed field appear from 2
                    // upward.
                    if (goodQuantity > 1) {
                        goodQuantityMinus.setVisibility(View.VISIBLE);
                        goodQuantityInput.setVisibility(View.VISIBLE);
                    } else {
                        goodQuantityMinus.setVisibility(View.GONE);
                        goodQuantityInput.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // Any other mode hides the whole selection panel.
                goodSelectStatePanel.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class GoodNameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Only the first run takes the snapshot. Every later run filters that same base list,
            // which addGoods keeps extending.
            if (originalGoods == null) {
                synchronized (lock) {
                    originalGoods = new ArrayList<>(goods);
                }
            }

            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                ArrayList<GoodsSummary> all;
                synchronized (lock) {
                    // The list is copied under the lock so the work below uses a stable list while
                    // addGoods may append.
                    all = new ArrayList(originalGoods);
                }
                results.values = all;
                results.count = all.size();
            } else {
                // Matching is case-insensitive because both sides go through toLowerCase with the
                // default locale.
                String prefixString = constraint.toString().toLowerCase();

                ArrayList<GoodsSummary> values;
                synchronized (lock) {
                    values = new ArrayList(originalGoods);
                }

                int count = values.size();
                ArrayList<GoodsSummary> newValues = new ArrayList<GoodsSummary>();

                for (int i = 0; i < count; i++) {
                    GoodsSummary gss = values.get(i);
                    String valueText = gss.goods_name.toLowerCase();

                    // First match against the whole , non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(gss);
                    } else {
                        // Otherwise the name is split on single spaces and kept if any word
                        // contains the text anywhere. With "ap", "red apple" fails the whole-name
                        // prefix test but matches on "apple", and "grape" matches through its only
                        // word.
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].contains(prefixString)) {
                                newValues.add(gss);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            goods = (List<GoodsSummary>) results.values;
            // An empty result invalidates the list instead of just refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every redraw turns notifyEnabled back on, including those from the row buttons, the text
        // watcher and filtering. A caller that wants to batch must turn it off again before each
        // batch.
        notifyEnabled = true;
    }
}
