/*
 * Opens the main screen for a seller created with one good, switches to the tab at index 3, and
 * clicks two feature rows found by their labels. Each click must start the expected activity. The
 * feature helper finds a row by scrolling the RecyclerView one position at a time and forcing
 * measure and layout, so rows that are not yet bound get views to search. It polls through
 * AppTestSupport.waitFor until the adapter has the row. getNextStartedActivity consumes each
 * started intent, so the second assertion sees only the second click's start.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.OrderManagementActivity;
import com.pribevia.dispatcher.ui.activity.PrinterSettingActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's features in the mine tab of the main screen lead to the order management and the
 * printer settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabOrderFeaturesTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Test
    public void theOrderAndPrinterFeaturesOpenTheirScreens() {
        AppTestSupport.sellerWithGood("Feature shop", "Tea", "5.00");
        // Built without an intent; setup carries it to resumed so the tabs and the features list
        // exist.
        final MainActivity main = AppTestSupport.build(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs_main)).getTabAt(3).select();
        // The list is looked up only after the tab at index 3 has been selected.
        final RecyclerView features = (RecyclerView) main.findViewById(R.id.list_mine_features);

        AppTestSupport.click(feature(features, "订单管理"));
        assertEquals(OrderManagementActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(feature(features, "蓝牙打印"));
        assertEquals(PrinterSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The clickable row of the feature with the given name, scrolled to once the list has it. */
    private static View feature(final RecyclerView features, final String name) {
        // A one-element array lets the anonymous Condition hand the found row back, since captured
        // locals must be final.
        final View[] row = new View[1];
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The loop stops as soon as a row is found; with an empty adapter it does nothing,
                // the condition fails and waitFor retries.
                for (int i = 0; i < features.getAdapter().getItemCount() && row[0] == null; i++) {
                    features.scrollToPosition(i);
                    // Measure and layout are forced at the list's current size so the scroll to
                    // position i takes effect now and that item has a bound view before the
                    // search.
                    features.measure(View.MeasureSpec.makeMeasureSpec(features.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(features.getHeight(), View.MeasureSpec.EXACTLY));
                    features.layout(features.getLeft(), features.getTop(), features.getRight(), features.getBottom());
                    TextView label = AppTestSupport.findText(features, name);
                    // findContainingItemView climbs from the label to its row; the
                    // view_feature_item inside the row is what gets clicked, not the label itself.
                    View item = label == null ? null : features.findContainingItemView(label);
                    row[0] = item == null ? null : item.findViewById(R.id.view_feature_item);
                }
                return row[0] != null;
            }
        });
        // Non-null here, since waitFor only returns once the condition has held.
        return row[0];
    }
}
