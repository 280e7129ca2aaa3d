/*
 * Lists store settings in a RecyclerView and sends each item click to another screen, to a web
 * page, or to a status message. onCreate reads the store and its settings status and closes the
 * screen with a toast if either is missing. Otherwise it registers Realm change listeners that
 * refresh the adapter whenever either object changes. The clerk management page is the only one
 * started for a result. When a result comes back with REQUEST_CODE, store settings are refreshed
 * from the repository. cancelRealmListeners detaches the listeners on both objects.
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
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.ShopTab;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreSettingsAdapter;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * 店铺设置
 */
public class StoreSettingsActivity extends BaseAccountActivity
        implements StoreSettingsAdapter.OnStoreSettingsClickListener
{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_store_settings)
    RecyclerView mRvStoreSettings;

    private StoreInfo2 store;
    private StoreSettings settingStatus;

    /**
     * Assigned only when both store and settingStatus are present; on the finish path it is never
     * created.
     */
    private StoreSettingsAdapter adapter;

    /**
     * Used only when starting the clerk management web page.
     */
    private final int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code, cancel included, triggers the refresh. The response, completion and
        // errors are all ignored, so a failed refresh shows nothing.
        if (REQUEST_CODE == requestCode) {
            addUserCancelableSubscriptions(
                    getDataRepository()
                            .refreshStoreSettings()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Response2<Boolean>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Response2<Boolean> response1) {
                                }
                            })
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_settings);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        store = getStore();
        settingStatus = getStoreSettingStatus();

        Timber.d("Store = %1$s SettingStatus = %2$s", store, settingStatus);

        // finish() does not end onCreate, which is why the rest of the setup sits in the else
        // branch.
        if (store == null || settingStatus == null) {
            showShortToast(R.string.msg_store_data_exception);
            finish();
        } else {
            store.addChangeListener(new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel realmModel) {
                    adapter.notifyDataSetChanged();
                }
            });

            settingStatus.addChangeListener(new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel realmModel) {
                    adapter.notifyDataSetChanged();
                }
            });

            adapter = new StoreSettingsAdapter(this, store, settingStatus);
            adapter.setListener(this);
            mRvStoreSettings.setAdapter(adapter);
            mRvStoreSettings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvStoreSettings.addItemDecoration(new DividerItemDecoration2(this, true));
            mRvStoreSettings.setHasFixedSize(true);
        }
    }

    /**
     * Clicking the store name item does nothing.
     */
    @Override
    public void onStoreNameSettingsItemClick(View itemView) {
    }

    public void onStoreCertificationSettingsItemClick(View itemView) {
        setPushAlias("点击店铺认证");

        int storeStatus = getStoreStatus();
        // Status 4 opens the registration resubmit screen, and 0 and 1 each show a fixed snackbar
        // message. Any other status does nothing.
        if (storeStatus == 4) {
            startActivity(ActivityIntents.resubmitStoreRegistrationIntent());
        } else if (storeStatus == 0) {
            showSnackbar(mRvStoreSettings, "您的店铺在审核中");
        } else if (storeStatus == 1) {
            showSnackbar(mRvStoreSettings, "您的店铺已审核通过");
        }
    }

    @Override
    public void onStoreTelSettingsItemClick(View itemView) {
        setPushAlias("点击店铺电话");

        startActivity(ActivityIntents.storeMobileSettingIntent());
    }

    @Override
    public void onStoreAddressSettingsItemClick(View itemView) {
        setPushAlias("点击店铺地址");

        startActivity(ActivityIntents.storeAddressSettingIntent(this));
    }

    @Override
    public void onStoreAvatarSettingsItemClick(View itemView) {
        setPushAlias("点击添加头像/背景");

        startActivity(ActivityIntents.storeAvatarSettingIntent(this));
    }

    public void onStoreFansWelfareSettingsItemClick(View view) {
        setPushAlias("点击店铺设置-粉丝福利");

        // The URL is read from the store object at click time, not cached in onCreate.
        startActivity(ActivityIntents.webPageIntent(store.getMemberCardUrl()));
    }

    public void onStoreGoodShelfSettingsItemClick(View view) {
        setPushAlias("点击店铺设置-添加商品");

        startActivity(ActivityIntents.goodTemplatePublishIntent(this));
    }

    @Override
    public void onStoreMoreSettingsItemClick(View itemView) {
        setPushAlias("点击可选设置");

        startActivity(ActivityIntents.storeOptionalSettingsIntent(this));
    }

    @Override
    public void onGatherQrcodeItemClick(View itemView) {
        setPushAlias("点击收款二维码");

        // Both QR items open a web page with a fixed title and true as the third argument. They
        // differ only in which store URL they use.
        startActivity(ActivityIntents.webPageIntent(store.getPayQrcodeUrl(), "收款二维码", true));
    }

    @Override
    public void onStoreQrcodeItemClick(View itemView) {
        setPushAlias("点击店铺二维码");

        startActivity(ActivityIntents.webPageIntent(store.getStoreQrcodeUrl(), "店铺二维码", true));
    }

    @Override
    public void onClerkManagementItemClick(View view) {
        setPushAlias("点击店员管理");

        // The query result is wrapped as an observable and filtered to loaded results. first()
        // takes the first loaded emission and completes, so the subscription ends after one result
        // instead of following later changes.
        addUserCancelableSubscriptions(
                getUserRealm()
                        .where(ShopTab.class)
                        .equalTo("tabTag", "employee")
                        .findAll()
                        .asObservable()
                        .filter(new Func1<RealmResults<ShopTab>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<ShopTab> shopTabs) {
                                return shopTabs.isLoaded();
                            }
                        })
                        .first()
                        .subscribe(new Subscriber<RealmResults<ShopTab>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.d("onClerkManagementItemClick onError = %1$s", throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(RealmResults<ShopTab> shopTabs) {
                                // Uses the first employee-tagged tab. A share type of exactly 1
                                // passes true as the web page flag, and any other value passes
                                // false.
                                ShopTab firstTab = shopTabs.get(0);
                                if (firstTab != null) {
                                    startActivityForResult(ActivityIntents.webPageIntent(firstTab.getTabUrl(), "店员管理", firstTab.getShareType() == 1), REQUEST_CODE);
                                }
                            }
                        })
        );
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // After the base class cleanup, detaches the change listeners that onCreate registered on
        // store and settingStatus.
        removeRealmListeners(store, settingStatus);
    }
}
