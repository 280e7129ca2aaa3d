/*
 * Lets the user pick an address for a business feed post from three kinds of choice: a header row
 * for the current city, a header row for showing no address, and a list of nearby shops found
 * around the device location. Once the location helper reports a fix, refreshLocation starts a
 * reverse geocode and the first nearby search. Their listener classes append to the shared
 * poiList, and load-more asks searchNearby for the next page. The first page's result also marks
 * the address passed in by the caller. Each choice is returned through setResult under
 * SELECT_ADDRESS_POIINFO and closes the screen, as does a PoiEvent carrying a poi.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.event.PoiEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.BaiduLocationHelper;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.HeaderAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.SelectPoiAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.functions.Action1;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class SelectBusinessFeedPoiActivity2 extends BaseAccountActivity
        implements
        View.OnClickListener,
        OnLoadMoreListener,
        OnItemClickListener,
        StatefulLayout.OnScreenClickRefreshListener {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;

    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;

    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;


    private BDLocation currentLocation;// 接收到的定位信息
    private List<PoiInfo> poiList;// 周边POI列表
    private LatLng latLng;// 当前经纬度信息

    private HeaderAdapter headerAdapter;
    private View headerView;
    private SelectPoiAdapter poiAdapter;
    /**
     * Address passed in by the caller. It is read once in onCreate and marked when the first
     * nearby page arrives.
     */
    private PoiInfo selectedAddress;


    private TextView noLocationText, currentCityText;// 不显示和当前城市的TextView
    private ImageView noLocationCheck, currentCityCheck;// 被选中后显示的对勾

    private GeoCoder geoCoder = null;
    private PoiSearch poiSearch = null;

    /**
     * searchNearby sets this to the requested page before searching, so the result listener can
     * tell which page it is answering.
     */
    private int currentPage = 0; // 周边搜索的当前页数
    /**
     * Set by onLoadMore and cleared by either branch of onGetPoiResult; while it is true, further
     * load-more calls are ignored.
     */
    private boolean loadingMore;


    private BaiduLocationHelper locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business_feed_poi2);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        locationManager = BaiduLocationHelper.getInstance(); // 百度定位管理
        readSelectedAddress();
        initViews();

        // Closes this screen whenever a PoiEvent with a non-null poi is posted, without setting a
        // result here.
        subscribeEvent(PoiEvent.class, new Action1<PoiEvent>() {
            @Override
            public void call(PoiEvent poiEvent) {
                if (poiEvent.poi != null) {
                    finish();
                }
            }
        });
    }

    private void readSelectedAddress() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Sets the bundle's class loader so the PoiInfo parcelable can be read; this expects the
        // launching intent to carry extras.
        bundle.setClassLoader(PoiInfo.class.getClassLoader());
        selectedAddress = bundle.getParcelable("PUBLISH_FEED_SELECT_ADDRESS"); //获取已选择的地址信息 
    }

    // 初始化所有控件
    private void initViews() {
        mViewStateful.showProgress();
        poiList = new ArrayList<>();
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();

        poiAdapter = new SelectPoiAdapter(this);
        poiAdapter.setListener(this);

        headerAdapter = new HeaderAdapter(poiAdapter);

        // The header takes adapter position 0 in front of the POI rows, which is why onItemClick
        // subtracts one.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_item_select_poi_header, null);

        LinearLayout noLocationLayout = (LinearLayout) headerView.findViewById(R.id.view_no_location);// 不显示地址
        LinearLayout currentCityLayout = (LinearLayout) headerView.findViewById(R.id.view_current_city);// 当前城市

        noLocationText = (TextView) headerView.findViewById(R.id.tv_no_location);// 不显示地址文字
        noLocationCheck = (ImageView) headerView.findViewById(R.id.iv_no_location_checked);// 不显示地址对勾

        currentCityText = (TextView) headerView.findViewById(R.id.tv_current_city);// 当前城市文字
        currentCityCheck = (ImageView) headerView.findViewById(R.id.iv_current_city_checked);// 当前城市对勾

        noLocationLayout.setOnClickListener(this);
        currentCityLayout.setOnClickListener(this);

        // Both header rows send clicks to onClick, which tells them apart by view id.
        headerAdapter.addHeaderView(headerView);

        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setAdapter(headerAdapter);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeTarget.addItemDecoration(new DividerItemDecoration2(this));

        mViewStateful.setOnScreenClickRefreshListener(this);

        mViewSwipeRefresh.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; the swipe layout is used only for load-more.
        mViewSwipeRefresh.setRefreshEnabled(false);

        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener());
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_business_feed_poi, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_select_business_feed_poi_search == item.getItemId()) {
            openSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The search screen needs the last fix, so without one only a toast is shown.
     */
    private void openSearch() {
        if (currentLocation != null) {
            startActivity(ActivityIntents.poiSearchIntent(currentLocation));
            overridePendingTransition(R.anim.cashier_mode_stay_orig_in, R.anim.cashier_mode_stay_orig_out);
        } else {
            showShortToast("尚未获取当前定位信息，请稍后再试!");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registers the receiver and starts locating each time the activity starts; onDestroy
        // unregisters and stops it.
        locationManager.registerListener(locationListener);
        locationManager.startLocation();
    }

    private BDLocationListener locationListener = new LocationReceiver();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver, stops locating, empties poiList and destroys the geocoder and
        // the POI search.
        if (locationManager != null) {
            locationManager.unregisterListener(locationListener);
            locationManager.stopLocation();
        }
        if (poiList != null && poiList.size() > 0) {
            poiList.clear();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    @Override
    public void onScreenClick(View v) {
        refreshLocation();
    }

    private void refreshLocation() {
        // Runs only when there is a fix and the list is empty, so later location callbacks or
        // retry taps after data has loaded start no new searches. For example, the first fix with
        // no rows sets the city text, reverse geocodes its coordinates and searches page 0.
        if (currentLocation != null && poiAdapter.getItemCount() == 0) {
            currentCityText.setText(currentLocation.getCity());
            latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // 根据当前经纬度获取地址信息
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            searchNearby(0);
        }
    }


    /**
     * OnItemClickListener(覆写方法)
     */
    @Override
    public void onItemClick(View view, int position) {
        // 先把两个头部选项恢复为未选中状态
        currentCityText.setTextColor((ContextCompat.getColor(this, R.color.colorTextSelectPoiNormal)));
        // Clears both header ticks before the tapped list row becomes the selection.
        currentCityCheck.setVisibility(View.GONE);
        noLocationText.setTextColor((ContextCompat.getColor(this, R.color.colorTextSelectPoiNormal)));
        noLocationCheck.setVisibility(View.GONE);

        // 记录选中的位置并刷新列表
        PoiInfo poi = (PoiInfo) poiAdapter.getPoi(position - 1);
        // Both the lookup above and this index take position minus one because of the header, so
        // tapping position 3 selects poi index 2.
        poiAdapter.setSelectedIndex(position - 1);
        poiAdapter.notifyDataSetChanged();

        setResult(RESULT_OK, new Intent().putExtra("SELECT_ADDRESS_POIINFO", poi));
        finish();
    }


    // 定位结果回调处理类
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            Timber.d("+++++++++++++++++++++++++MyBDLocationListener locType = %1$d+++++++++++++++++++++++++", locType);
            // Only these three location types count as a fix. Any other type leaves
            // currentLocation unchanged and starts nothing.
            if (locType == 61 || locType == 161 || locType == 66) {// 成功
                currentLocation = location;
                refreshLocation();
            }

        }

    }

    private class PoiSearchResultListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // A non-empty page appends its POIs to poiList, hands the list to the adapter and ends
            // the load-more spinner. An empty or missing page also ends the spinner, shows the
            // error screen if nothing is listed yet, and shows a toast.
            if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                setCurrentPage(currentPage++);

                mViewStateful.showContent();
                poiList.addAll(result.getAllPoi());
                poiAdapter.setPois(poiList);
                loadingMore = false;
                mViewSwipeRefresh.setLoadingMore(loadingMore);

                // Only the page 0 result marks the caller's address, so later pages do not insert
                // it again.
                if (currentPage == 0) {
                    updateSelectedAddress();
                }
            } else {
                loadingMore = false;
                mViewSwipeRefresh.setLoadingMore(loadingMore);
                if (poiAdapter.getItemCount() == 0) {
                    mViewStateful.showError();
                }
                showShortToast("获取周边数据失败，再试试看！");
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            // Any POI detail result switches to the empty screen.
            mViewStateful.showEmpty();
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {

        }

    }


    private class GeoCodeResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Only a reverse geocode without error adds an entry. The entry holds the address, the
            // coordinates and the business circle as its name, and it is appended to the shared
            // poiList that onGetPoiResult hands to the adapter.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                try {
                    PoiInfo str = new PoiInfo();
                    str.address = result.getAddress();
                    str.location = result.getLocation();
                    str.name = result.getBusinessCircle();
                    poiList.add(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

    }

    private void updateSelectedAddress() {
        // If there is no caller address, or its address is empty, the no-location header is
        // ticked. currentLocation is set here, because searches start only after a fix.
        if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.address)) {
            // An address equal to the current city's name ticks the city header instead of a list
            // row.
            if (currentLocation.getCity().equals(selectedAddress.address)) {
                selectCurrentCity();
            } else {
                // Any other address is put first in the list and selected, and the loop below
                // removes later entries that share its address.
                poiList.add(0, selectedAddress);
                poiAdapter.setSelectedIndex(0);
                for (int i = 1; i < poiList.size(); i++) {
                    PoiInfo poi = poiList.get(i);
                    if (selectedAddress.address.equals(poi.address)) {
                        poiList.remove(i);
                    }
                }
                poiAdapter.notifyDataSetChanged();
            }
        } else {
            selectNoLocation();
        }
    }

    private void selectCurrentCity() {
        currentCityText.setTextColor((ContextCompat.getColor(this, R.color.colorAccent)));
        currentCityCheck.setVisibility(View.VISIBLE);

        noLocationText.setTextColor((ContextCompat.getColor(this, R.color.colorTextSelectPoiNormal)));
        noLocationCheck.setVisibility(View.GONE);

        // Index -1 clears the list's selection, so only the header tick shows.
        poiAdapter.setSelectedIndex(-1);
        poiAdapter.notifyDataSetChanged();
    }

    private void selectNoLocation() {
        currentCityText.setTextColor((ContextCompat.getColor(this, R.color.colorTextSelectPoiNormal)));
        currentCityCheck.setVisibility(View.GONE);

        noLocationText.setTextColor((ContextCompat.getColor(this, R.color.colorAccent)));
        noLocationCheck.setVisibility(View.VISIBLE);

        poiAdapter.setSelectedIndex(-1);
        poiAdapter.notifyDataSetChanged();
    }

    /**
     * Searches for the given keyword within radius 1000 around latLng, so refreshLocation must
     * already have set latLng. Results arrive in PoiSearchResultListener.
     */
    private void searchNearby(int page) {
        this.currentPage = page;
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(latLng);
        option.keyword("商店");
        option.radius(1000);
        option.pageNum(page);
        poiSearch.searchNearby(option);
    }

    //  OnLoadMoreListener
    @Override
    public void onLoadMore() {
        // After page 0, a load-more requests page 1; a second call before that result arrives is
        // dropped.
        if (!loadingMore) {
            loadingMore = true;
            searchNearby(currentPage + 1);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns the city name as the address together with the current coordinates, ticks
            // the city header and closes.
            case R.id.view_current_city:// 当前城市
                PoiInfo str = new PoiInfo();
                str.address = currentLocation.getCity();
                str.location = latLng;
                setResult(RESULT_OK, new Intent().putExtra("SELECT_ADDRESS_POIINFO", str));
                selectCurrentCity(); // 显示当前城市对勾，改变按钮文字的颜色
                finish();
                break;
            case R.id.view_no_location:// 不显示地址
                selectNoLocation();
                PoiInfo poi = new PoiInfo();
                // If this result is later passed back in as the selected address,
                // updateSelectedAddress reads the empty address as no selection and ticks this
                // header again.
                poi.address = "";
                poi.location = latLng;
                setResult(RESULT_OK, new Intent().putExtra("SELECT_ADDRESS_POIINFO", poi));

                finish();
                break;
        }
    }


}
