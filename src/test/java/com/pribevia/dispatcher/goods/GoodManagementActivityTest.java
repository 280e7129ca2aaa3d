/*
 * Walks from the mine tab of the main screen to goods management and checks the listing of a shelf
 * holding two goods. The good published last comes first, and tapping it starts GoodEditActivity
 * with its id. Each wait covers data that arrives after the screen is built: first the feature
 * rows, then the goods.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodEditActivity;
import com.pribevia.dispatcher.ui.activity.GoodManagementActivity;
import com.pribevia.dispatcher.ui.activity.MainActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Goods management, a feature of the mine tab: the goods of the selected shelf are listed, newest
 * first, and a good opens its edit page.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodManagementActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Test
    public void goodsOfTheShelfShowAndOpenTheirEditPage() {
        long shelf = GoodsTestSupport.sellerWithStore("Goods shop");
        GoodsTestSupport.publish(shelf, "Green tea", "9.90");
        // Published second, so it is the newest and must head the list.
        final long latest = GoodsTestSupport.publish(shelf, "Black tea", "12.00");
        GoodsTestSupport.sync();

        MainActivity main = AppTestSupport.build(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs_main)).getTabAt(3).select();
        final RecyclerView features = (RecyclerView) main.findViewById(R.id.list_mine_features);
        // The feature rows fill in after the tab is selected, so the row is found by its label
        // 商品管理 before it is clicked.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(features, "商品管理") != null;
            }
        });
        AppTestSupport.click(AppTestSupport.row(features, "商品管理").findViewById(R.id.view_feature_item));
        // The intent that main started for GoodManagementActivity is opened as a screen of its
        // own.
        final Activity activity = AppTestSupport.open(AppTestSupport.started(main, GoodManagementActivity.class));
        final RecyclerView goods = (RecyclerView) activity.findViewById(R.id.rv_goods);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Both goods must be in the adapter and the first row laid out before that row is
                // read.
                return goods.getAdapter().getItemCount() == 2 && goods.findViewHolderForAdapterPosition(0) != null;
            }
        });
        RecyclerView.ViewHolder first = goods.findViewHolderForAdapterPosition(0);
        // The newest good, Black tea, is at position 0, ahead of Green tea.
        assertEquals("Black tea", ((TextView) first.itemView.findViewById(R.id.tv_good_name)).getText().toString());

        AppTestSupport.click(first.itemView);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodEditActivity.class.getName(), edit.getComponent().getClassName());
        // The default of -1 covers a missing GOOD_ID; the extra must carry the newest good's id.
        assertEquals(latest, edit.getLongExtra("GOOD_ID", -1));
    }
}
