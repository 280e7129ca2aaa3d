/*
 * Shows the list of optional store settings and opens a dedicated screen for each item the user
 * taps. onCreate needs both the store record and its settings status; with either missing, the
 * screen closes at once. Both records get Realm change listeners that redraw the whole list, and
 * cancelRealmListeners removes them again. Some item handlers call setPushAlias with a label
 * before starting their screen.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreOptionalSettingsAdapter;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

/**
 * 可选店铺设置选项列表
 */
public class StoreOptionalSettingsActivity extends BaseAccountActivity implements StoreOptionalSettingsAdapter.StoreSettingsListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rv_store_settings_optional)
    RecyclerView mRvStoreSettingsOptional;

    private StoreInfo2 storeInfo;

    private StoreSettings settings;

    private StoreOptionalSettingsAdapter settingsAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_optional_settings);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        storeInfo = getStore();
        settings = getStoreSettingStatus();

        // Returning right after finish keeps the listener and adapter setup below from running on
        // a null record.
        if (storeInfo == null || settings == null) {
            finish();
            return;
        }

        // The listeners read settingsAdapter when a change arrives, not when they are registered,
        // so creating the adapter after them works as long as no change is delivered before
        // onCreate ends.
        storeInfo.addChangeListener(new RealmChangeListener<RealmModel>() {
            @Override public void onChange(RealmModel storeInfo) {
                // content changed
                settingsAdapter.notifyDataSetChanged();
            }
        });

        settings.addChangeListener(new RealmChangeListener<RealmModel>() {
            @Override public void onChange(RealmModel settings) {
                // content changed
                settingsAdapter.notifyDataSetChanged();
            }
        });

        // Both watched records are passed to the adapter, and a change to either triggers a full
        // notifyDataSetChanged.
        settingsAdapter = new StoreOptionalSettingsAdapter(this, storeInfo, settings);
        settingsAdapter.setListener(this);
        mRvStoreSettingsOptional.setAdapter(settingsAdapter);
        mRvStoreSettingsOptional.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvStoreSettingsOptional.addItemDecoration(new DividerItemDecoration2(this, true));
        mRvStoreSettingsOptional.setHasFixedSize(true);
    }

    /** 配送范围 */
    @Override public void onStoreDeliveryScopeItemClick(View view) {
        setPushAlias("点击配送范围");
        startActivity(ActivityIntents.dispatchingScopeSettingIntent(this));
    }

    /** 配送条件 */
    @Override public void onStoreDeliveryConditionItemClick(View view) {
        startActivity(ActivityIntents.dispatchingConditionSettingIntent(this));
    }

    /** 营业时间 */
    @Override public void onStoreOpenTimeItemClick(View view) {
        setPushAlias("点击营业时间");
        startActivity(ActivityIntents.businessHoursSettingIntent(this));
    }

    /** 经营种类 */
    @Override public void onStoreCategoryItemClick(View view) {
    }

    /** 经营类型 */
    @Override public void onStoreManagementTypeItemClick(View view) {
        setPushAlias("点击经营类型");
        // Unlike the other items, this screen is started by its class directly rather than through
        // ActivityIntents.
        startActivity(new Intent(this, StoreManagementTypeSettingActivity.class));
    }

    /** 店铺公告 */
    @Override public void onStoreNoticeItemClick(View view) {
        setPushAlias("点击店铺公告");
        startActivity(ActivityIntents.storeNoticeSettingIntent(this));
    }

    /** 店铺制度 */
    @Override public void onStoreRegulationItemClick(View view) {
        startActivity(ActivityIntents.storeTosSettingIntent(this));
    }

    /** 支付方式 */
    public void onStorePaymentWayItemClick(View v) {
        // Opens a web page built from the store's payment mode URL instead of a settings screen.
        startActivity(ActivityIntents.webPageIntent(storeInfo.getPaymentModeUrl()));
    }

    @Override protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Removes the listeners added in onCreate from both records, after the base class call.
        removeRealmListeners(storeInfo, settings);
    }

}
