/*
 * Reaches a good's more-settings screen the way a user does, from the last row of its settings
 * list, and checks three paths against the test server. The attribute edit and establish screens
 * return results. tap() captures the intent started for a result, and result() hands the finishing
 * screen's code and data back to the screen that started it, then idles the main looper so the
 * result is handled. Saved values are read back from the current user's Realm. The tag path needs
 * a mall category; without one, the screen offers to set the category instead.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodAttributeEditActivity;
import com.pribevia.dispatcher.ui.activity.GoodAttributeEstablishActivity;
import com.pribevia.dispatcher.ui.activity.GoodAttributeSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodBrokerageSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodCategorySettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodOptionalSettingsActivity;
import com.pribevia.dispatcher.ui.activity.GoodTagSettingActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

/**
 * The more settings of a good, reached from the last row of its settings list: attributes (an
 * existing one given a value, a new one established), brokerage, and the tags of its mall
 * category.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodOptionalSettingsActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /** The more settings of the good, through its settings list as a user opens them. */
    private static GoodOptionalSettingsActivity moreSettingsOf(long goodId) {
        // Position 4 holds the more button. It is scrolled into view and the main looper idled, so
        // its view holder exists before the click.
        Activity settings = AppTestSupport.open(ActivityIntents.goodSettingsIntent(RuntimeEnvironment.getApplication(), goodId));
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.rv_good_settings);
        rows.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.view_setting_more));
        Activity more = AppTestSupport.open(shadowOf(settings).getNextStartedActivity());
        // The more screen must stay open after it starts.
        assertFalse(more.isFinishing());
        return (GoodOptionalSettingsActivity) more;
    }

    /**
     * Clicks the row at the given position and returns the intent it started for a result. The row
     * must already be laid out, otherwise findViewHolderForAdapterPosition returns null.
     */
    private static Intent tap(Activity screen, RecyclerView rows, int position) {
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Gives the screen's result back to the screen that started it for one. */
    private static void result(Activity from, Activity to, Intent started) {
        // Robolectric does not pass results between screens by itself, so the result set on from
        // is delivered to to by hand. The looper then idles so the work posted by that result
        // runs.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAttributeGivenAValueAndANewOneAreSavedWithTheGood() {
        long shelf = GoodsTestSupport.sellerWithStore("Attribute shop");
        long goodId = GoodsTestSupport.publish(shelf, "Scarf", "49");
        GoodsTestSupport.sync();
        GoodOptionalSettingsActivity more = moreSettingsOf(goodId);

        // The brokerage screen opens with save disabled, since nothing has been entered yet.
        AppTestSupport.click(more.findViewById(R.id.view_good_brokerage));
        Activity brokerage = AppTestSupport.open(shadowOf(more).getNextStartedActivity());
        assertTrue(brokerage instanceof GoodBrokerageSettingActivity);
        assertFalse(shadowOf(brokerage).getOptionsMenu().findItem(R.id.action_save).isEnabled());

        RecyclerView rows = (RecyclerView) more.findViewById(R.id.rv_good_settings);
        // Row 1 of the more list opens the attribute list; its summary value is checked at the
        // end.
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(1).itemView);
        GoodAttributeSettingActivity attributes = (GoodAttributeSettingActivity) AppTestSupport.open(
                shadowOf(more).getNextStartedActivity());
        RecyclerView attributeRows = (RecyclerView) attributes.findViewById(R.id.rv_good_attrs);

        // 产地 (origin), the second of the four attributes every good is offered
        Intent started = tap(attributes, attributeRows, 1);
        GoodAttributeEditActivity edit = (GoodAttributeEditActivity) AppTestSupport.open(started);
        ((EditText) edit.findViewById(R.id.edt_good_attribute)).setText("云南");
        // Saving the value finishes the edit screen with a result that the attribute list then
        // takes back.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        result(edit, attributes, started);

        // the footer adds one more
        attributeRows.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The footer at position 4 sits after the four offered attributes at positions 0 to 3.
        started = tap(attributes, attributeRows, 4);
        GoodAttributeEstablishActivity establish = (GoodAttributeEstablishActivity) AppTestSupport.open(started);
        ((EditText) establish.findViewById(R.id.edt_attribute_name)).setText("颜色");
        ((EditText) establish.findViewById(R.id.edt_attribute_value)).setText("红");
        // The name 颜色 is refused with a toast and the screen stays open for another try.
        shadowOf(establish).clickMenuItem(R.id.action_save);
        assertEquals("属性已经存在！", ShadowToast.getTextOfLatestToast());
        ((EditText) establish.findViewById(R.id.edt_attribute_name)).setText("材质");
        ((EditText) establish.findViewById(R.id.edt_attribute_value)).setText("  ");
        // A value of only spaces counts as empty: it is refused and the screen stays open.
        shadowOf(establish).clickMenuItem(R.id.action_save);
        assertEquals("请输入属性内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(establish.isFinishing());
        ((EditText) establish.findViewById(R.id.edt_attribute_value)).setText("羊毛");
        // With a new name and a real value, the attribute is accepted and returned.
        shadowOf(establish).clickMenuItem(R.id.action_save);
        result(establish, attributes, started);

        // Saving the attribute list writes goodPara: each name is joined to its value by |:|, and
        // the pairs are joined by |;|. Only the two attributes that were given values appear, so
        // 产地 with 云南 and 材质 with 羊毛 become 产地|:|云南|;|材质|:|羊毛.
        AppTestSupport.save(attributes);
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals("产地|:|云南|;|材质|:|羊毛", realm.where(Goods.class).equalTo("id", goodId).findFirst().getGoodPara());
        } finally {
            realm.close();
        }
        // After the looper runs, the more screen's attribute row lists the saved names joined by
        // ，.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("产地，材质", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_item_value)).getText().toString());
    }

    @Test
    public void theTagsCheckedAmongThoseOfTheCategoryAreSavedWithTheGood() {
        long shelf = GoodsTestSupport.sellerWithStore("Tag shop");
        long goodId = GoodsTestSupport.publish(shelf, "Chips", "6");
        // Puts the good in category 1 with second level 101 before the sync, so the tag screen has
        // that category's tags to offer.
        Map<String, Object> snacks = new HashMap<>();
        snacks.put("goods_id", goodId);
        snacks.put("cate_id", 1L);
        snacks.put("cate_second_id", 101L);
        snacks.put("cate_name", "零食");
        // toBlocking().first() blocks until the edit emits, so the category is stored before the
        // sync runs.
        DataRepository.getInstance().editGood(snacks, null, null, null).toBlocking().first();
        GoodsTestSupport.sync();

        GoodOptionalSettingsActivity more = moreSettingsOf(goodId);
        AppTestSupport.click(more.findViewById(R.id.view_good_specialty));
        final GoodTagSettingActivity tags = (GoodTagSettingActivity) AppTestSupport.open(shadowOf(more).getNextStartedActivity());
        final RecyclerView tagRows = (RecyclerView) tags.findViewById(R.id.rv_good_tags);
        // The tags load after the screen opens and post their work to the main looper, which is
        // idled on every check. The category offers three tags.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                shadowOf(Looper.getMainLooper()).idle();
                return tagRows.getAdapter().getItemCount() == 3 && tagRows.findViewHolderForAdapterPosition(1) != null;
            }
        });
        assertEquals("热卖", ((TextView) tagRows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_item_name)).getText().toString());
        // Tapping row 1, 热卖, checks it before the list is saved.
        AppTestSupport.click(tagRows.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.save(tags);

        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Goods good = realm.where(Goods.class).equalTo("id", goodId).findFirst();
            // Exactly one tag is stored with the good, and it is the tag that was checked.
            assertEquals(1, good.getGoodTags().size());
            assertEquals("热卖", good.getGoodTags().first().getTagName());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aGoodWithoutCategoryIsLedToItsCategoryBeforeTags() {
        GoodsTestSupport.sellerWithStore("No category shop");
        // Published straight through the repository; the data field of the response is the new
        // good's id.
        long goodId = DataRepository.getInstance()
                .publishGood("Soap", "4", Collections.<Integer>emptyList(), "4", 0).toBlocking().first().data;
        // a good takes the category of its store's type: this one has none set
        Map<String, Object> none = new HashMap<>();
        none.put("goods_id", goodId);
        // A cate_id of 0 with an empty name leaves the good without a category.
        none.put("cate_id", 0L);
        none.put("cate_name", "");
        DataRepository.getInstance().editGood(none, null, null, null).toBlocking().first();
        GoodsTestSupport.sync();

        GoodOptionalSettingsActivity more = moreSettingsOf(goodId);
        AppTestSupport.click(more.findViewById(R.id.view_good_specialty));
        // Without a category, the tag row starts no screen. It shows a snackbar instead, which is
        // read after the looper idles.
        assertEquals(null, shadowOf(more).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = (TextView) more.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(more.getString(R.string.msg_not_setup_good_category), message.getText().toString());
        // The snackbar's action starts category setting for the same good.
        AppTestSupport.click(more.findViewById(android.support.design.R.id.snackbar_action));
        Intent category = shadowOf(more).getNextStartedActivity();
        assertEquals(GoodCategorySettingActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(goodId, category.getLongExtra("GOOD_ID", -1));
    }
}
