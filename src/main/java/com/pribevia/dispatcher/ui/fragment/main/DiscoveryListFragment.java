/*
 * Shows the discovery tab: MainTab rows from the user Realm in a list, plus a swipe-refresh, a
 * stateful layout for progress, empty or content, and a toolbar with a QR scan action. onCreate
 * starts a Realm subscription that hands each loaded result to the adapter. That subscription and
 * every ChangedEvent call onActionClick, which picks the screen state from the row count and the
 * listener's fetching flag. Refreshing only asks the listener to fetch; this fragment just
 * observes the Realm. Item clicks are routed by tab tag to native screens or web pages, with an
 * authorization check before the clerk reward page.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.StatusResult;
import com.pribevia.dispatcher.data.model.MainTab;
import com.pribevia.dispatcher.event.ChangedEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.ScanCodeActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.DiscoveryFeatureAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.Subscription;

import io.realm.Realm;
import io.realm.RealmResults;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.analytics.MobclickAgent;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * 首页-发现
 */
public class DiscoveryListFragment extends InteractionFragment implements SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {
    /**
     * Set by the Realm subscription. onItemClick indexes it by adapter position, so it must stay
     * the same results the adapter was given.
     */
    private RealmResults<MainTab> discoveryFeatures;
    private DiscoveryFeatureAdapter adapter;

    @Bind(R.id.rv_discoveries)
    RecyclerView mRvDiscoveries;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds only the latest clerk-status request, so that onDismissProgress can cancel it when the
     * wait dialog is dismissed.
     */
    private Subscription subscription;
    /**
     * Cached from the last response with code 0. A status of 1 lets later clerk reward clicks skip
     * the network check.
     */
    private StatusResult clerkStatus;

    /**
     * findAll runs the query synchronously, and the filter drops any emission whose results are
     * not loaded. Every emission replaces the adapter data and re-evaluates the screen state, so
     * later Realm writes such as the newestId reset in onItemClick refresh the list too.
     */
    private void loadDiscoveryFeatures() {
        addCancelableSubscription(getUserRealm().where(MainTab.class).findAll().asObservable().filter(new Func1<RealmResults<MainTab>, Boolean>() {
            @Override
            public Boolean call(RealmResults<MainTab> features) {
                return features.isLoaded();
            }
        }).subscribe(new Action1<RealmResults<MainTab>>() {
            @Override
            public void call(RealmResults<MainTab> features) {
                Timber.d("loadDiscoveryFeatures count = %1$d", features.size());
                discoveryFeatures = features;
                adapter.setFeatures(discoveryFeatures);
                onActionClick();
            }
        }));
    }

    /**
     * With zero rows the screen shows progress while the listener is fetching, and the empty state
     * otherwise. With rows it shows content, and the swipe spinner mirrors the fetch flag. The
     * null check skips all of this once onDestroyView has unbound the views.
     */
    private void onActionClick() {
        if (mViewStateful != null) {
            if (discoveryFeatures.size() == 0) {
                if (listener.isFetchingDiscoveryFeatures()) {
                    mViewStateful.showProgress();
                } else {
                    mViewStateful.showEmpty();
                }
            } else {
                mViewStateful.showContent();
                mViewSwipeRefresh.setRefreshing(listener.isFetchingDiscoveryFeatures());
            }
        }
    }

    /**
     * The request runs on the io scheduler and is handled on the main thread. Code 0 caches the
     * status and opens either the web page (status 1) or the reward guidance screen, which also
     * receives the url. Any other code shows the server message. Errors hide the progress and show
     * a message derived from the throwable.
     */
    private void checkClerkAuthorizeStatus(final String tabUrl) {
        subscription = DataRepository.getInstance().fetchClerkAuthStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<StatusResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "checkClerkAuthorizeStatusRequest onError = %1$s",
                                throwable.getLocalizedMessage());
                        hideProgress();
                        Snackbar.make(mViewStateful, AppUtils.getErrorMessage(getContext(), throwable),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<StatusResult> result) {
                        hideProgress();
                        if (result.code == 0) {
                            clerkStatus = result.data;
                            if (clerkStatus.status == 1) {
                                startActivity(ActivityIntents.webPageIntent(tabUrl));
                            } else {
                                startActivity(ActivityIntents.clerkRewardGuidanceIntent(getActivity(), tabUrl));
                            }
                        } else {
                            Snackbar.make(mViewStateful, result.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressResource(R.string.msg_please_wait, false);
                    }
                });
        addCancelableSubscription(subscription);
    }

    /**
     * 'shanghui' and 'service_provider' open native screens. Every other tag builds a web page
     * intent from the tab url, with sharing on when the share type is 1. An unverified
     * 'clerk_reward' click returns early and leaves opening to the status check, so neither the
     * intent nor the newestId reset below runs on that path.
     */
    @Override
    public void onItemClick(View view, int position) {
        final MainTab tab = discoveryFeatures.get(position);
        final String tabName = tab.getTabName();
        postBusMessage("点击-发现-" + tabName);
        Timber.d("onDiscoveryFeatureItemClick feature=%1$s", tabName);
        Intent targetIntent = null;
        String tabTag = tab.getTabTag();
        if ("shanghui".equals(tabTag)) {
            targetIntent = ActivityIntents.joinedGroupsIntent(getContext());
        } else if ("service_provider".equals(tabTag)) {
            targetIntent = ActivityIntents.serviceProvidersIntent();
        } else {
            String tabUrl = tab.getTabUrl();
            targetIntent =
                    ActivityIntents.webPageIntent(tabUrl, tabName, tab.getShareType() == 1 ? true : false);
            // The clerk reward page is only opened directly once the clerk is known to be authorized
            if ("clerk_reward".equals(tabTag) && (clerkStatus == null || clerkStatus.status != 1)) {
                checkClerkAuthorizeStatus(tabUrl);
                return;
            }
        }
        // Shows the not-supported message when the intent builder produced null.
        if (targetIntent != null) {
            startActivity(targetIntent);
        } else {
            Snackbar.make(mViewStateful, R.string.msg_feature_app_not_support, Snackbar.LENGTH_SHORT).show();
        }
        // A positive newestId is reset to 0. The row is read again by id inside the transaction,
        // because a Realm object may only be changed within a write transaction on the Realm
        // passed to execute.
        if (tab.getNewestId() > 0){
            DataHelper.executeUserTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    MainTab tab1 = realm.where(MainTab.class).equalTo("id", Long.valueOf(tab.getId())).findFirst();
                    tab1.setNewestId(0);
                    realm.copyToRealmOrUpdate(tab1);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        listener.fetchDiscoveryFeatures();
    }

    /**
     * Dismissing the wait dialog cancels the pending status request, so a dismissed check never
     * opens a page afterwards.
     */
    @Override
    protected void onDismissProgress() {
        super.onDismissProgress();
        subscription.unsubscribe();
    }

    /**
     * parseActivityResult returns null for results that did not come from the scanner, and those
     * go to the superclass. A scanner result with no contents means the scan was cancelled.
     * Scanned text is only shown in a snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Timber.d("Cancelled scan");
                Snackbar.make(mViewStateful, "Cancelled", Snackbar.LENGTH_LONG).show();
            } else {
                Timber.d("Scanned");
                Snackbar.make(mViewStateful, "Scanned: " + scanResult.getContents(), Snackbar.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The adapter, the bus subscription and the Realm load are created before any view exists, so
     * they survive view recreation. onActionClick's null check covers events that arrive while no
     * view is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DiscoveryFeatureAdapter(this, null);
        adapter.setListener(this);
        bindSubscription(ChangedEvent.class, new Action1<ChangedEvent>() {
            @Override
            public void call(ChangedEvent changedEvent) {
                Timber.d("FetchDiscoveryFeaturesResultEvent");
                onActionClick();
            }
        });
        loadDiscoveryFeatures();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding sets the view fields to null, which is what onActionClick's null check depends on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The camera permission is requested first, and the scanner starts only if it is granted.
     * forSupportFragment delivers the scan result to this fragment's onActivityResult. Any other
     * item returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        if (R.id.action_qr_code_scan == item.getItemId()) {
            addCancelableSubscription(RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                IntentIntegrator.forSupportFragment(DiscoveryListFragment.this).setCaptureActivity(ScanCodeActivity.class).setOrientationLocked(true)
                                        .setBeepEnabled(true).initiateScan();
                            }
                        }
                    }));
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Ends the analytics page started in onResume, so each visible period is recorded as one page
     * view.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发现");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发现");
    }

    /**
     * A tap on the stateful layout shows progress at once. The Realm subscription or a later
     * ChangedEvent then moves it to content or empty.
     */
    @Override
    public void onScreenClick(View view) {
        mViewStateful.showProgress();
        listener.fetchDiscoveryFeatures();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The adapter was created in onCreate, so a recreated view reattaches the same adapter with
     * its current features.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);

        mRvDiscoveries.setAdapter(adapter);
        mRvDiscoveries.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvDiscoveries.setHasFixedSize(true);

        mToolbar.setTitle(R.string.tab_label_discovery);
        mToolbar.inflateMenu(R.menu.menu_discovery);
        mToolbar.setOnMenuItemClickListener(this);
    }
}
