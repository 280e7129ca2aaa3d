/*
 * Lets the user pick a place on a Baidu map and hands it back as a PoiInfo through the activity
 * result. Without a latitude extra it starts device location; the first fix fills selectedPoi,
 * centres the map and fires a reverse geocode plus a nearby POI search, and later user map drags,
 * the locate button and taps on city results fire the same pair. The two async replies fill
 * addressList and set poiResultReady and geoResultReady, and onDataReady shows the list only once
 * both are set. A keyword search in the fix's city fills a separate result panel, steered by
 * isCitySearching, while passed coordinates only show a marker at that point. The loading icon is
 * driven by handler messages with a 30 s fallback stop.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.listview.PoiLocationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商圈页面
 */
public class SelectBusinessFeedPoiActivity extends BaseAccountActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be private, because the
     * generated binder assigns them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.mapview_baidu)
    MapView mMapviewBaidu;
    @Bind(R.id.iv_local_myself)
    ImageView mIvLocalMyself;
    @Bind(R.id.iv_center_icon)
    ImageView mIvCenterIcon;
    @Bind(R.id.view_map)
    RelativeLayout mViewMap;
    @Bind(R.id.et_my_local_city_poi)
    EditText mEtMyLocalCityPoi;
    @Bind(R.id.lv_my_local_city_poi)
    ListView mLvMyLocalCityPoi;
    @Bind(R.id.lv_address)
    ListView mLvAddress;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.view_address)
    RelativeLayout mViewAddress;
    //百度定位SDK核心类
    private LocationClient locationClient;
    /**
     * 定位回调类
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            if (bdLocation != null) {

                //保存定位点
                currentLocation = bdLocation;

                // selectedPoi is set on the first fix below, so later periodic fixes stop here
                // after refreshing currentLocation and never move the map or reset the list.
                if (selectedPoi != null) {
                    return;
                }

                // Fixes are converted from the COMMON type into map coordinates before use,
                // matching the gcj02 coordinate type requested in startLocation.
                try{

                    // A fresh PoiInfo that the reverse-geocode callback later fills with address,
                    // location and business circle; it is also what the confirm menu returns.
                    selectedPoi = new PoiInfo();


                    //清除旧的标记
                    baiduMap.clear();

                    //定位点
                    LatLng latLng = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                            .coord(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())).convert();

                    //保存定位地址坐标
                    selectedPoi.location = latLng;

                    //显示定位图标的位置
                    LatLng iconLatLng = new LatLng(bdLocation.getLatitude()-0.0002, bdLocation.getLongitude());
                    //百度地图坐标转换
                    CoordinateConverter converter  = new CoordinateConverter();
                    // The marker point is the fix moved 0.0002 degrees of latitude south before
                    // conversion, while selectedPoi keeps the unmoved point; e.g. a fix at
                    // latitude 30.0000 puts the icon at 29.9998.
                    converter.coord(iconLatLng);
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    myLocation = converter.convert();

                    //设置定位图标覆盖物
                    OverlayOptions options = new MarkerOptions()
                            .position(myLocation)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yourself_location))
                            .zIndex(4)
                            .draggable(true);
                    //在地图中添加处理过的标记
                    baiduMap.addOverlay(options);

                    //设置地图中心点以及缩放级别
                    centerUpdate = MapStatusUpdateFactory.newLatLngZoom(myLocation, 17);
                     // centerUpdate is kept so the locate button can later animate back to this
                     // same point at zoom 17.
                     baiduMap.animateMapStatus(centerUpdate);

                    // 需要更新地址列表
                    ReverseGeoCodeOption option;
                     option = new ReverseGeoCodeOption().location(latLng);

                    //发起反向地理编码检索
                    geoCoder.reverseGeoCode(option);
                    // The reverse geocode and this nearby search run in parallel; their callbacks
                    // set geoResultReady and poiResultReady, and onDataReady waits for both. The
                    // radius is in metres.
                    PoiNearbySearchOption poiOptions = new PoiNearbySearchOption()
                                .keyword("商铺")
                                .location(latLng)
                                .radius(1000);
                    //周边搜索
                    poiSearch.searchNearby(poiOptions);

                    //显示loading
                    if (mIvLoading != null && mIvLoading.getVisibility() == View.GONE) {
                            //刚开始的时候显示loading动画界面
                            handler.sendEmptyMessageDelayed(UPDATE_LOADING_VIEW_START, 0);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    //当前点位置集合
    private static List<PoiInfo> addressList;
    //在本城搜索结果点位置集合
    private static List<PoiInfo> cityPoiList;

    //显示当前点位置的适配器
    private PoiLocationAdapter addressAdapter;
    //本城搜索结果适配器
    private PoiLocationAdapter cityPoiAdapter;

    /**
     * 百度地图实例
     */
    private BaiduMap baiduMap;
    ;

    /**
     * Latest location fix, refreshed on every callback; it stays null until the first fix, and
     * onViewClicked refuses to search while it is null.
     */
    private BDLocation currentLocation;

    /**
     * 本地坐标点
     */
    private LatLng myLocation;
    /**
     * 地图中心坐标点
     */
    private LatLng mapCenter;

    /**
     * 地图中心更新
     */
    private MapStatusUpdate centerUpdate;
    private Animation loadingAnimation = null;
    /**
     * Message codes for handler: START shows and animates the loading icon, STOP is the 30 s
     * fallback that stops the spin if no list data arrived.
     */
    private static final int UPDATE_LOADING_VIEW_START = 1;
    private static final int UPDATE_LOADING_VIEW_STOP = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LOADING_VIEW_START:
                    // Every sender checks that the icon is GONE before queuing START, so a START
                    // is not queued while the icon is already showing.
                    loadingAnimation = AnimationUtils.loadAnimation(SelectBusinessFeedPoiActivity.this.getApplicationContext(),
                            R.anim.address_loading_animation);
                    mLvAddress.setVisibility(View.GONE);
                    mIvLoading.setVisibility(View.VISIBLE);
                    mIvLoading.startAnimation(loadingAnimation);
                    //加载30s后取消动画
                    if (mIvLoading != null && mIvLoading.getVisibility() == View.VISIBLE) {
                        // Queues the fallback stop 30000 ms (30 s) later; it is not cancelled when
                        // data arrives first, and then it changes nothing because the list has
                        // items.
                        handler.sendEmptyMessageDelayed(UPDATE_LOADING_VIEW_STOP, 30000);
                    }
                    break;
                case UPDATE_LOADING_VIEW_STOP:
                    // getCount reads the adapter size, so only a still-empty list has its spin
                    // stopped here; a filled list keeps the state set by onDataReady.
                    if (mIvLoading != null && mLvAddress.getCount() == 0) { //如果lv还没有数据，说明没有加载完成
                        mIvLoading.clearAnimation();
                        mLvAddress.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Row of addressList currently shown as checked; reset to 0 whenever new results arrive.
     */
    private int selectedIndex = 0;
    //地图位置改变后是否重新检索，点击列表或定位按钮引起的改变时为false
    private boolean mapChangeEnabled = true;
    /**
     * 地理编码解析
     */
    private GeoCoder geoCoder = null;
    //选中的poi地点信息
    private PoiInfo selectedPoi = null;
    private LocationReceiver locationReceiver = new LocationReceiver();
    //是否是本城页搜索
    private boolean isCitySearching = false;
    //poi信息是否准备好
    private boolean poiResultReady = false;
    //地理编码信息是否准备好
    private boolean geoResultReady = false;

    private PoiSearch poiSearch;

    /**
     * 初始化地图、地址列表和检索
     */
    private void initData() {
        //创建地理编码检索实例
        geoCoder = GeoCoder.newInstance();

        // addressList backs addressAdapter; callbacks clear and add to it and onDataReady calls
        // notifyDataSetChanged, so it must be changed in place, not replaced with a new list.
        addressList = new ArrayList<>();

        //初始化适配器
        addressAdapter = new PoiLocationAdapter(this, addressList, R.layout.view_item_select_address);
        mLvAddress.setAdapter(addressAdapter);

        //查询地址的时候，如果地址是经纬度信息，直接将经纬度信息显示在地图中心点，不需要重新获取定位信息
        Intent intent = getIntent();
        // 0 is the default when no coordinates were passed, so a passed latitude of exactly 0 is
        // also treated as absent and starts device location.
        final double latitude = intent.getDoubleExtra("latitude", 0);
        MyLocationConfiguration.LocationMode mode = MyLocationConfiguration.LocationMode.NORMAL;

        //百度地图缩放比例
        baiduMap = mMapviewBaidu.getMap();
        // Initial zoom 15; the first fix or the passed point later animates to 17.
        final MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(update);
        //初始化poi点查询
        poiSearch = PoiSearch.newInstance();
        mMapviewBaidu.setLongClickable(true);

        //隐藏百度地图的logo和缩放按钮
        int childCount = mMapviewBaidu.getChildCount();
        // Only the MapView's direct children are scanned.
        for (int i = 0; i < childCount; i++) {
            View child = mMapviewBaidu.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        //隐藏百度地图默认的scaleControl比例尺
        mMapviewBaidu.showScaleControl(false);

        // Only this branch registers the map, list, search and geocode listeners, so with passed
        // coordinates no search or geocode replies are handled.
        if (latitude == 0) { //根据是否传入经纬度使用不同的地图
            //设置初始化定位图标
            MyLocationConfiguration cg = new MyLocationConfiguration(mode, true,null);
            baiduMap.setMyLocationConfigeration(cg);

            //开启定位功能
            baiduMap.setMyLocationEnabled(true);
            //开始定位,获取屏幕中点坐标
            startLocation();

            bindListeners();
        } else {
            final double longitude = intent.getDoubleExtra("longitude", 0);
            String address = intent.getStringExtra("address");
            final LatLng latLng = new LatLng(latitude, longitude);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

            //当地址是通过经纬度获取的时候，将地址列表、定位按钮和中心图标隐藏
            mLvAddress.setVisibility(View.GONE);
            mIvLocalMyself.setVisibility(View.GONE);
            mIvCenterIcon.setVisibility(View.GONE);
            String tempSource = address.split("|")[1];
            showLocationMarker(latitude, longitude, tempSource);
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The listener is registered before start so the first fix reaches locationReceiver;
        // locationClient stays null in the passed-coordinates mode, which onResume, onPause and
        // onDestroy check.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        //百度地图坐标转换
        option.setCoorType("gcj02");
        // Address data is requested so that BDLocation.getCity has a value for the city search.
        option.setIsNeedAddress(true);
        // 10 * 1000 ms asks for a fix every 10 s. onPause stops the client and onResume starts it
        // again.
        option.setScanSpan(10 * 1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 添加监听事件
     */
    private void bindListeners() {
        //地图监听
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Any touch turns re-querying back on after a list or locate-button tap turned it
                // off, so the next drag refreshes the list.
                mapChangeEnabled = true;
            }
        });
        //回到定位点的监听
        mIvLocalMyself.setOnClickListener(new MyLocationClickListener());
        //当前地址列表点击监听
        mLvAddress.setOnItemClickListener(new AddressItemClickListener());
        //搜索页地址结果点击监听
        mLvMyLocalCityPoi.setOnItemClickListener(new CityPoiItemClickListener());
        //poi检索的数据加载监听
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener());
        //地图中心点改变的监听
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
        //地理编码数据加载监听
        geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener());
    }

    /**
     * Binding must run after setContentView and before initData, which reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business_feed_poi);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        initData();
    }

    /**
     * 主页点击回到定位点按钮执行的操作
     */
    private class MyLocationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            //将标记设置为false
            mapChangeEnabled = false;

            //直接修改当前地图的中心点
            baiduMap.animateMapStatus(centerUpdate);

            // 需要更新地址列表
            ReverseGeoCodeOption option;

            // Cleared before both searches so their replies replace the old rows instead of adding
            // to them; the adapter is only notified later in onDataReady.
            addressList.clear();

            // myLocation is the moved marker point from the first fix, so these searches centre on
            // the icon position rather than the raw fix; before any fix the button only shows a
            // toast.
            if (myLocation != null) {
                option = new ReverseGeoCodeOption().location(myLocation);

                //发起反向地理编码检索
                geoCoder.reverseGeoCode(option);
                PoiNearbySearchOption poiOptions;
                poiOptions = new PoiNearbySearchOption()
                        .keyword("商店")
                        .location(myLocation)
                        .radius(1000);
                //周边搜索
                poiSearch.searchNearby(poiOptions);
                //显示loading
                if (mIvLoading != null && mIvLoading.getVisibility() == View.GONE) {
                    //刚开始的时候显示loading动画界面
                    handler.sendEmptyMessageDelayed(UPDATE_LOADING_VIEW_START, 0);
                }
            } else {
                showShortToast(R.string.is_not_get_current_location);
            }
        }
    }

    /**
     * 地图中心点状态监听
     */
    private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Skipped for animations started by list or locate-button taps, which set
            // mapChangeEnabled false; for user drags the old list is emptied and hidden at once.
            if (mapChangeEnabled) {
                addressList.clear();
                mLvAddress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if (mapChangeEnabled) {
                mapCenter = mapStatus.target;

                //请求地理编码
                ReverseGeoCodeOption option = new ReverseGeoCodeOption()
                        .location(mapCenter);
                 geoCoder.reverseGeoCode(option);
                //周边搜索
                PoiNearbySearchOption poiOption = new PoiNearbySearchOption()
                        .keyword("商铺")
                        .location(mapCenter)
                        .radius(1000);
                 poiSearch.searchNearby(poiOption);
                //显示loading
                if (mIvLoading != null && mIvLoading.getVisibility() == View.GONE) {
                    //刚开始的时候显示loading动画界面
                    handler.sendEmptyMessageDelayed(UPDATE_LOADING_VIEW_START, 0);
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }
    }

    /**
     * 当前地址列表点击监听
     */
    private class AddressItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Tapping the row that is already checked does nothing.
            if (selectedIndex != position) {

                addressAdapter.setSelectedPosition(position);
                // 取消选中的更改为默认图标
                int index = selectedIndex - mLvAddress.getFirstVisiblePosition();
                View child = mLvAddress.getChildAt(index);
                // ListView 拉动过的话child为空
                if (child != null) {
                    ImageView ivChecked = (ImageView) child.findViewById(R.id.iv_baidumap_location_checked);
                    TextView tvAddress = (TextView) child.findViewById(R.id.tv_baidumap_location_name);
                    ivChecked.setVisibility(View.GONE);
                    tvAddress.setTextColor(Color.parseColor("#3f3f3f"));
                }

                selectedIndex = position;

                //修改当前位置标记为false
                mapChangeEnabled = false;

                // The tapped entry becomes selectedPoi, so confirm returns it; mapChangeEnabled
                // was set false first so the camera move below does not clear and re-query the
                // list.
                PoiInfo poiAddress = addressList.get(position);

                //地图更新坐标
                MapStatusUpdate poiUpdate = MapStatusUpdateFactory.newLatLngZoom(poiAddress.location, 17);
                baiduMap.animateMapStatus(poiUpdate);

                selectedPoi = poiAddress; //用户选中的poi地址

                //将选中项设置为选中的颜色
                ImageView ivChecked = (ImageView) view.findViewById(R.id.iv_baidumap_location_checked);
                TextView tvAddress = (TextView) view.findViewById(R.id.tv_baidumap_location_name);
                ivChecked.setVisibility(View.VISIBLE);
                tvAddress.setTextColor(Color.parseColor("#F15B5C"));
            }
        }
    }

    /**
     * 地址搜索页地址列表点击监听
     */
    private class CityPoiItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

            //取消之前的地址选择
            View childAt = mLvMyLocalCityPoi.getChildAt(position);
            if (childAt != null) {
                ImageView ivChecked = (ImageView) childAt.findViewById(R.id.iv_baidumap_location_checked);
                TextView tvAddress = (TextView) childAt.findViewById(R.id.tv_baidumap_location_name);
                ivChecked.setVisibility(View.GONE);
                tvAddress.setTextColor(Color.parseColor("#3f3f3f"));
            }

            //修改列表选择标记为false
            mapChangeEnabled = false;

            // cityPoiList holds the last city search's results; the chosen point then drives a
            // fresh reverse geocode and nearby search for the main list.
            LatLng l = cityPoiList.get(position).location;
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(l, 17);
            baiduMap.animateMapStatus(update);

            //将选中项设置为选中的颜色
            ImageView ivChecked = (ImageView) view.findViewById(R.id.iv_baidumap_location_checked);
            TextView tvAddress = (TextView) view.findViewById(R.id.tv_baidumap_location_name);
            ivChecked.setVisibility(View.VISIBLE);
            tvAddress.setTextColor(Color.parseColor("#F15B5C"));

            //切换到主页
            switchPanel(11);

            addressList.clear();

            // 需要更新地址列表
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(l);

            //发起反向地理编码检索
            geoCoder.reverseGeoCode(option);
            PoiNearbySearchOption poiOptions = new PoiNearbySearchOption()
                    .keyword("商店")
                    .location(l)
                    .radius(1000);
            //周边搜索
             poiSearch.searchNearby(poiOptions);
            //显示loading
            if (mIvLoading != null && mIvLoading.getVisibility() == View.GONE) {
                //刚开始的时候显示loading动画界面
                handler.sendEmptyMessageDelayed(UPDATE_LOADING_VIEW_START, 0);
            }
        }
    }

    /**
     * 反向地理编码结果监听
     */
    private class GeoCoderResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed or null reply leaves geoResultReady false, so onDataReady does not show
            // this round's list and the loading state lasts until the handler's fallback stop.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

            try {

                // These writes change the shared selectedPoi object in place, so the entry added
                // to addressList and the value confirm returns are the same instance; name takes
                // the business circle, not a place name.
                selectedPoi.address = result.getAddress();
                selectedPoi.location = result.getLocation();
                selectedPoi.name = result.getBusinessCircle();

                //将选中地址加入列表
                addressList.add(selectedPoi);

                // Marks row 0 as checked; the geocoded entry is appended, so it is row 0 only if
                // this reply arrives before the POI results are added.
                selectedIndex = 0;
                addressAdapter.setSelectedPosition(selectedIndex);

                //修改地址解析准备完成标记为true
                geoResultReady = true;

                onDataReady();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * poi检索结果加载监听类
     */
    private class PoiSearchResultListener implements OnGetPoiSearchResultListener {
        /**
         * poi详情检索的回调
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult detailResult) {
            showShortToast("抱歉，未搜索到结果！");
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        /**
         * poi检索完成的回调
         */
        @Override
        public void onGetPoiResult(PoiResult result) {

            // Returning here leaves poiResultReady as it was.
            if (result.getAllPoi() == null || result.getAllPoi().size() <= 0) {
                showShortToast("获取周边数据失败，再试试看！");
                // For a city search the progress dialog from onViewClicked is closed and the main
                // panel restored even when nothing was found.
                if (SelectBusinessFeedPoiActivity.this.isCitySearching) {
                    dismissProgressDialog();
                    SelectBusinessFeedPoiActivity.this.isCitySearching = false;
                    switchPanel(11);
                }
                return;
            }

            // isCitySearching decides the target list: set in onViewClicked, it sends this reply
            // to cityPoiList and is cleared here; otherwise results go to addressList.
            if (SelectBusinessFeedPoiActivity.this.isCitySearching) { //标记是否是在搜索页中进行的搜索

                cityPoiList.addAll(result.getAllPoi());
                selectedIndex = 0;

                // 用cityPoiList重新生成适配器，更新listview
                poiResultReady = true;
                // A new adapter is built for each city search; cityPoiAdapter is first created
                // here.
                cityPoiAdapter = new PoiLocationAdapter(SelectBusinessFeedPoiActivity.this, cityPoiList, R.layout.view_item_select_address);
                mLvMyLocalCityPoi.setAdapter(cityPoiAdapter);
                mLvMyLocalCityPoi.setVisibility(View.VISIBLE);

                dismissProgressDialog();

                SelectBusinessFeedPoiActivity.this.isCitySearching = false; //搜索结束，标记为false;

                // Both flags are reset so a city search leaves no half-ready state to pair with a
                // later geocode reply; onDataReady below then sees false and does nothing.
                poiResultReady = false; //重置地址点数据未准备好
                geoResultReady = false; //设置geo 数据未准备好，为标记ui未刷新过

            } else { //在主页搜索页外的其他的地址（定位点、手动拖动地图、切换定位）进行的poi搜索

                addressList.addAll(result.getAllPoi());
                selectedIndex = 0;

                // One half of the pair; the list shows only once geoResultReady is also true.
                poiResultReady = true;
            }
            onDataReady();
        }
    }

    /**
     * 数据准备完成的方法
     */
    private void onDataReady() {

        // Whichever reply arrives second passes this check: e.g. the POI reply sets poiResultReady
        // and returns here, then the geocode reply sets geoResultReady and the list appears.
        if (poiResultReady && geoResultReady) { //两个数据均已经初始化和设置完成

            mIvLoading.clearAnimation();
            mIvLoading.setVisibility(View.GONE);
            mLvAddress.setVisibility(View.VISIBLE);

            //数据处理完成，重置数据是否准备完成标识
            poiResultReady = false;
            geoResultReady = false;

            addressAdapter.notifyDataSetChanged(); //更新ListView

            //隐藏loading动画的view
            mIvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 在指定位置显示overlay，并将地图中心移步到此位置
     */
    private void showLocationMarker(final double latitude, final double longitude, String address) {

        // Used only in the passed-coordinates mode; the point is drawn as given, without
        // CoordinateConverter.
        LatLng p = new LatLng(latitude, longitude);
        OverlayOptions options = new MarkerOptions()
                .position(p)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yourself_location))
                .zIndex(4)
                .draggable(true);
        //添加标记
        baiduMap.addOverlay(options);

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(p, 17); //缩放级别
        baiduMap.animateMapStatus(update);

    }

    /**
     * 切换面板：10 显示本城搜索结果面板，其他值显示主页面板
     */
    private void switchPanel(int panel) {

        // Only 10 shows the search results panel; callers pass 11 for the main panel, and any
        // other value acts the same.
        if (panel == 10) {

            mLvMyLocalCityPoi.setVisibility(View.VISIBLE);

            // 百度地图和原来的搜索页隐藏
            mViewMap.setVisibility(View.GONE);
            // 主页下方隐藏
            mViewAddress.setVisibility(View.GONE);

        } else {

            mLvMyLocalCityPoi.setVisibility(View.GONE);
            mViewMap.setVisibility(View.VISIBLE);
            mViewAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View... views) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Accepts any number of views, including none.
        for (int i = 0; i < views.length; i++) {
            imm.hideSoftInputFromWindow(views[i].getWindowToken(), 0);
        }
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {

        // 根据搜索栏的信息进行模糊搜索
        String word = mEtMyLocalCityPoi.getText().toString().trim();
        // 搜索内容是空的提醒重新输入
        if (word.length() > 0) {
            // 还没有定位到城市时无法在本城搜索
            if (currentLocation == null) {
                showShortToast(R.string.is_not_get_current_location);
                return;
            }
            // cityPoiList is static and created here on first use, so it stays null until the
            // first search with a known location.
            if (cityPoiList == null) { //内存中的数据还未进行创建
                cityPoiList = new ArrayList<>();
            }
            cityPoiList.clear();

            // Must be set before searchInCity so the result listener sends the reply to the city
            // panel.
            isCitySearching = true;

            //隐藏键盘
            hideKeyboard(mEtMyLocalCityPoi);
            // The city comes from the latest fix's address data; pageNum 0 asks for the first page
            // of results only.
            PoiCitySearchOption citySearchOption = new PoiCitySearchOption()
                    .city(currentLocation.getCity())
                    .keyword(word)
                    .pageNum(0);
            //在指定城市进行搜索
            poiSearch.searchInCity(citySearchOption);

            //显示loading
            showWaitingProgress();

            // The map and main list are hidden while waiting; onGetPoiResult then shows the result
            // list or, when nothing was found, switches back with switchPanel(11).
            mViewMap.setVisibility(View.GONE);
            mViewAddress.setVisibility(View.GONE);
        } else {
            showShortToast("搜索内容忘写啦");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Confirm is always enabled, even before any place is chosen.
        menu.findItem(R.id.action_confirm).setEnabled(true);

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_confirm:

                //返回选中的地址
                Intent data = new Intent().putExtra(
                        "SELECT_ADDRESS_POIINFO", selectedPoi);

                // selectedPoi is null until the first fix or a list tap, and that value is what
                // the caller receives.
                setResult(Activity.RESULT_OK, data);

                finish();

                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 搜索结果面板显示时返回主页面板，否则关闭页面
     */
    @Override
    public void onBackPressed() {

        // A GONE map means the results panel or a running city search is showing, so back returns
        // to the main panel instead of closing.
        if (mViewMap.getVisibility() == View.GONE) {
            switchPanel(11);

        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapviewBaidu.onResume();
        // Restarts only a client that exists, i.e. device-location mode, and is not already
        // running.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    protected void onPause() {
        // Location updates stop while paused and restart in onResume, so no fixes arrive in the
        // background.
        mMapviewBaidu.onPause();
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        if (locationClient != null) {
            locationClient.stop();

        }
        // The location layer is turned off before the MapView is destroyed below.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }
        if (mMapviewBaidu != null) {
            mMapviewBaidu.destroyDrawingCache();
            mMapviewBaidu.onDestroy();
            mMapviewBaidu = null;
        }

        if (currentLocation != null) {
            currentLocation = null;
        }

        if (mapCenter != null) {
            mapCenter = null;
        }
        if (myLocation != null) {
            myLocation = null;
        }
        super.onDestroy();
        selectedPoi = null;

        System.gc();
    }
}
