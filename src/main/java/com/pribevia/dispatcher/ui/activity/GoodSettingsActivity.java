/*
 * Shows the settings list for one good, chosen by the GOOD_ID intent extra. onCreate loads that
 * Goods row and every non-template GoodShelf from the user Realm and passes both to
 * GoodSettingAdapter. Realm change listeners on both redraw the list when the stored data changes.
 * Each adapter click callback starts a separate settings screen for the same good id. onNewIntent
 * recreates the activity when a different good is requested, and cancelRealmListeners detaches
 * both listeners.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodSettingAdapter;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class GoodSettingsActivity extends BaseAccountActivity implements GoodSettingAdapter.GoodSettingListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_good_settings)
    RecyclerView mRvGoodSettings;

    private long goodId;
    private Goods good;
    private RealmResults<GoodShelf> goodCategories;
    private GoodSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_settings);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // A missing extra reads as -1; whatever the id, if the lookup below finds no row, the
        // activity ends.
        goodId = getIntent().getLongExtra("GOOD_ID", -1);
        good = getUserRealm().where( Goods.class).equalTo("id", goodId).findFirst();
        if (good == null) {
            //找不到商品
            Toast.makeText(this, R.string.toast_good_info_not_exist, Toast.LENGTH_SHORT).show();
            // Returning right after finish keeps the rest of onCreate from using a null good.
            finish();
            return;
        }
        // The listener only redraws because the adapter holds this same live Goods object, so the
        // new values are already visible to it.
        good.addChangeListener(new RealmChangeListener<Goods>() {
            @Override
            public void onChange( Goods element) {
                Timber.i("onChange Good");
                adapter.notifyDataSetChanged();

            }
        });

        // isTemplate 0 keeps only non-template shelves, the same filter the shelf list screens
        // use.
        goodCategories = getUserRealm().where( GoodShelf.class).equalTo("isTemplate", 0).findAll();
        goodCategories.addChangeListener(new RealmChangeListener<RealmResults<GoodShelf>>() {
            @Override
            public void onChange( RealmResults<GoodShelf> storeGoodCategoryModels) {
                Timber.i("onChange RealmResults<GoodCategory> size=%1$d", storeGoodCategoryModels.size());
                adapter.notifyDataSetChanged();
            }
        });

        // The adapter receives the live good and shelf results, not copies, which is why the
        // listeners above only call notifyDataSetChanged.
        adapter = new GoodSettingAdapter( this, good, goodCategories);
        adapter.setClickListener(this);

        mRvGoodSettings.setAdapter(adapter);
        mRvGoodSettings.setLayoutManager(new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false));
        mRvGoodSettings.setHasFixedSize(true);
        mRvGoodSettings.addItemDecoration(new DividerItemDecoration2( this, true));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same id means the current screen is kept. For a different id, setIntent makes the new
        // intent current so the recreated activity's onCreate reads it: opened for 12 then asked
        // for 15 recreates, asked for 12 again does nothing.
        long newGoodId = intent.getLongExtra("GOOD_ID", -1);
        if (newGoodId != goodId) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        removeRealmListeners( good);
        removeRealmListeners(goodCategories);
    }

    /**
     * Each click handler passes good.getId(); good is set here because onCreate finished early
     * when it was null.
     */
    public void onGoodCategorySettingClick(View view) {
        startActivity(ActivityIntents.goodCategorySettingIntent( this, good.getId()));
    }

    @Override
    public void onGoodMoreSettingClick(View view) {
        startActivity(ActivityIntents.goodOptionalSettingsIntent( this, good.getId()));
    }

    @Override
    public void onGoodNameSettingClick(View view) {
        startActivity(ActivityIntents.goodNameSettingIntent( this, good.getId()));
    }

    @Override
    public void onGoodPhotoSettingClick(View view) {
        startActivity(ActivityIntents.goodPhotoSettingIntent( this, good.getId()));
    }

    @Override
    public void onGoodPriceSettingClick(View view) {
        startActivity(ActivityIntents.goodPriceSettingIntent( this, good.getId()));
    }

    @Override
    public void onGoodShelfSettingClick(View view) {
        startActivity(ActivityIntents.goodShelfSettingIntent( this, good.getId()));
    }
}
