/*
 * Lists all goods by shelf for management, hidden ones included. Tapping a good opens its edit
 * screen, and the shelf list's add item opens shelf creation. The new-good menu item opens a
 * two-choice dialog, and the user's pick arrives in onItemSelected. Adding from a template is
 * started for a result with request code 32, and a RESULT_OK reply refreshes the goods list.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelfAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodStockAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;

import io.realm.RealmResults;

import timber.log.Timber;

/**
 * 提供商品管理的列表, 支持添加商品等操作
 */
public class GoodManagementActivity extends BaseGoodsActivity implements
        GoodShelfAdapter.GoodShelfAddListener, OnItemClickListener {

    // A dialog used for adding function
    private ActionDialogFragment actionDialog;

    /**
     * Creates the dialog once with the common and template choices, then reuses it on later taps.
     */
    private void showActionDialog() {
        if (actionDialog == null) {
            actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                    ChoiceItem.create(R.id.action_item_add_common_good,
                            getString(R.string.action_add_common_good)),
                    ChoiceItem.create(R.id.action_item_add_template_good,
                            getString(R.string.action_add_template_good))});
        }
        actionDialog.show(getSupportFragmentManager(), "ActionDialogFragment");
    }

    @Override protected boolean includeHiddenGoods() {
        return true;
    }

    /**
     * Mode 0, with no selection map and no stock listener; only the row-click listener is set, so
     * a row tap just opens the editor.
     */
    @Override protected GoodStockAdapter createGoodsAdapter() {
        GoodStockAdapter goodsAdapter = new GoodStockAdapter(this, 0);
        goodsAdapter.setItemClickListener(this);
        return goodsAdapter;
    }

    @Override protected boolean isGoodShelfSelectable() {
        return true;
    }

    /**
     * Passes true where the chooser passes false, and registers this activity for the shelf
     * add-item click.
     */
    @Override protected GoodShelfAdapter createCategoryAdapter(RealmResults<GoodShelf> shelves) {
        GoodShelfAdapter categoryAdapter = new GoodShelfAdapter(this, shelves, true);
        categoryAdapter.setAddListener(this);
        return categoryAdapter;
    }

    @Override public void onItemClick(View view, int position) {
        long goodId = goodsAdapter.getItem(position).getId();
        Timber.i("onGoodItemClick position=%1$d goodId=%2$d", position, goodId);
        startActivity(ActivityIntents.goodEditIntent(this, goodId));
    }

    /**
     * Both choices carry the shelf currently selected in the shelf adapter; only the template path
     * waits for a result.
     */
    @Override public void onItemSelected(int id) {
        switch (id) {
            case R.id.action_item_add_common_good: // 添加常规商品
                setPushAlias("\u6dfb\u52a0\u666e\u901a\u5546\u54c1");
                startActivity(ActivityIntents.goodPublishIntent(this).putExtra("GOOD_SHELF_ID", categoryAdapter.getSelectedId()));
                break;

            case R.id.action_item_add_template_good: // 添加模版商品
                setPushAlias("\u6dfb\u52a0\u6a21\u677f\u5546\u54c1");
                startActivityForResult(ActivityIntents.goodTemplateShelfIntent(this,
                        categoryAdapter.getSelectedId()), 32);
                break;

            default:
        }
    }

    /**
     * Only a RESULT_OK reply to request 32 triggers the refresh; other codes and cancels are
     * ignored.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 32:
                    super.onRefresh(); // 刷新商品列表
                    break;
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_management, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onGoodShelfAddItemClick(View view) {
        Timber.i("onGoodShelfAddItemClick");
        setPushAlias("\u70b9\u51fb\u65b0\u5efa\u8d27\u67b6");
        startActivity(ActivityIntents.addGoodShelfIntent(this));
    }

    /**
     * Only action_new_good is handled here; every other item goes to the base class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean isResolved;
        if (R.id.action_new_good == item.getItemId()) {
            showActionDialog();
            isResolved = true;
        } else {
            isResolved = super.onOptionsItemSelected(item);
        }
        return isResolved;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


}
