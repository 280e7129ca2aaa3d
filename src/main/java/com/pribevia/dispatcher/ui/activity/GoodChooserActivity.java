/*
 * Lets the user pick goods from the shelf list, either one at a time (mode 1) or several (mode 2),
 * and passes the picks on when the confirm menu action is chosen. The picks live in selectedGoods,
 * keyed by good id, and the same map is handed to the goods adapter so rows can show what is
 * picked. Each change to the map is followed by a list redraw and a menu invalidation, so
 * onPrepareOptionsMenu can enable confirm only while something is picked. In cashier mode the
 * running totals are redrawn as well. The map survives recreation through the saved-state bundle.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelfAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodStockAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.util.InputUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 选择商品列表
 */
public class GoodChooserActivity extends BaseGoodsActivity
        implements GoodStockAdapter.OnStockChangedListener, OnItemClickListener {

    /**
     * [商品ID, 商品信息]
     */
    private HashMap<Long, GoodItem> selectedGoods = new HashMap<>();

    /**
     * Sums the quantities, and quantity times unit price, over all picks; e.g. 3 at 2.5 plus 1 at
     * 10 gives 4 and 17.5. A count above 99 shows the dot_dot_dot string instead of the number,
     * and an empty map shows 0 and 0.0.
     */
    private void updateTotals() {
        int totalQuantity = 0;
        double totalPrice = 0.0d;

        for (GoodItem item : selectedGoods.values()) {
            totalQuantity += item.getGoodQuantity();
            totalPrice += item.getGoodQuantity() * item.getGoodPrice();
        }

        mTvGoodTotalQuantity.setText(totalQuantity > 99 ? getString(R.string.dot_dot_dot) : String.valueOf(totalQuantity));
        mTvGoodTotalPrice.setText(getString(R.string.fmt_money_rmb, totalPrice));
    }

    /**
     * Copies the map values into a list sized to the map; the order follows HashMap iteration, not
     * the order of picking.
     */
    private ArrayList<GoodItem> getSelectedGoodList() {
        ArrayList<GoodItem> goods = new ArrayList<>(selectedGoods.size());
        for (Map.Entry<Long, GoodItem> entry : selectedGoods.entrySet()) {
            goods.add(entry.getValue());
        }
        return goods;
    }

    @Override protected boolean includeHiddenGoods() {
        return false;
    }

    /**
     * The adapter gets the choice mode and the live selection map, and this activity is both its
     * row-click and its stock-change listener.
     */
    @Override protected GoodStockAdapter createGoodsAdapter() {
        GoodStockAdapter goodsAdapter = new GoodStockAdapter(this, choiceMode);
        goodsAdapter.setSelectedGoods(selectedGoods);
        goodsAdapter.setItemClickListener(this);
        goodsAdapter.setStockListener(this);
        return goodsAdapter;
    }

    /**
     * Totals are redrawn only in cashier mode; the menu is always invalidated so the confirm item
     * follows the map.
     */
    @Override public void updateStatefulView() {
        if (forCashier) {
            updateTotals();
        }
        supportInvalidateOptionsMenu();
    }

    @Override protected GoodShelfAdapter createCategoryAdapter(RealmResults<GoodShelf> shelves) {
        return new GoodShelfAdapter(this, shelves, false);
    }

    /**
     * In mode 1, tapping an unpicked good replaces the whole selection with that good at quantity
     * 1, and tapping the picked one does nothing. In mode 2 each tap toggles the good in or out at
     * quantity 1. Any other mode value leaves the map untouched.
     */
    @Override public void onItemClick(View view, int position) {
        Goods goods = goodsAdapter.getItem(position);
        long goodId = goods.getId();

        Timber.i("onGoodItemClick position=%1$d goodId=%2$d", position, goodId);

        GoodItem goodItem = selectedGoods.get(goodId);
        if (1 == choiceMode) { // 单选模式
            if (goodItem == null) {
                selectedGoods.clear();
                goodItem = new GoodItem(goodId, goods.getPrice(), 1);
                selectedGoods.put(goodId, goodItem);
                goodsAdapter.notifyDataSetChanged();
                supportInvalidateOptionsMenu();
            }
        } else if (2 == choiceMode) { // 多选模式
            if (goodItem != null) {
                selectedGoods.remove(goodId);
            } else {
                goodItem = new GoodItem(goodId, goods.getPrice(), 1);
                selectedGoods.put(goodId, goodItem);
            }
            goodsAdapter.notifyDataSetChanged();
            updateStatefulView();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 非单选模式下，显示标题
        if (1 != choiceMode) {
            if (forCashier) {
                setTitle(getString(R.string.title_choose_good_for_cashier));
            } else {
                setTitle(getString(R.string.title_choose_good));
            }
        }

        // 恢复选择的商品
        if (savedInstanceState != null) {
            // This key must match the one written in onSaveInstanceState or restored picks are
            // lost; a missing list leaves the map empty.
            ArrayList<GoodItem> goods = savedInstanceState.getParcelableArrayList("com.pribevia.dispatcherSTATE_SELECTED_GOODS");
            if (goods != null) {
                for (GoodItem item : goods) {
                    selectedGoods.put(item.getGoodId(), item);
                }
            }
        }

        if (forCashier) {
            // 显示已选择商品信息控件
            mViewSelectedGoodsHint.setVisibility(View.VISIBLE);
            mBtnClearSelected.setOnClickListener(new View.OnClickListener() { // 清除已经选择的商品
                @Override public void onClick(View v) {
                    // Empties the selection, then redraws the list, the totals and the menu state
                    // so none of them keep stale items.
                    selectedGoods.clear();
                    goodsAdapter.notifyDataSetChanged();
                    updateTotals();
                    supportInvalidateOptionsMenu();
                    // 收起软件盘
                    InputUtils.hideKeyboard(getActivity());
                }
            });

            updateTotals(); // 更新已选择商品总量和总价格
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_chooser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Confirm passes the picks on and finishes in both modes. Cashier mode starts the selection
     * screen with them. Otherwise they return to the caller as the SELECTED_GOOD_INFOS extra with
     * RESULT_OK.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean isResolved;
        switch (item.getItemId()) {
            case R.id.action_confirm: // 确认选择商品
                ArrayList<GoodItem> goods = getSelectedGoodList();
                if (forCashier) { // 进入商品收银界面
                    startActivity(ActivityIntents.goodSelectionIntent(this, goods));
                } else { // 返回已选择商品列表界面
                    setResult(RESULT_OK, new Intent().putExtra("SELECTED_GOOD_INFOS", goods));
                }
                finish();
                isResolved = true;
                break;
            default:
                isResolved = super.onOptionsItemSelected(item);
        }
        return isResolved;
    }

    /**
     * Confirm is enabled only while at least one good is picked; this runs again each time the
     * menu is invalidated after a selection change.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemMenuConfirm = menu.findItem(R.id.action_confirm);
        itemMenuConfirm.setEnabled(selectedGoods.size() > 0);
        if (forCashier) {
            itemMenuConfirm.setTitle(R.string.action_order);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Writes the selection as a parcelable list under the key onCreate reads back.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("com.pribevia.dispatcherSTATE_SELECTED_GOODS", getSelectedGoodList());
    }
}
