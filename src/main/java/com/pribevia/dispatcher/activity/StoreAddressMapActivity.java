/*
 * Lets the user pick a store address on a Baidu map: each time the map stops moving, its center is
 * reverse-geocoded and the province, city, district and street fill the address line. The first
 * position comes from one of two places. It is either a device location delivered to getLocation,
 * or, when the screen is opened to edit an existing store, the shop address saved in the account,
 * forward-geocoded. mGeoCodeResult is the shared state: it is cleared when the map starts moving
 * and set again when a reverse-geocode of the new center succeeds. The save/next button and the
 * manual-entry link act only while it is set, then either upload the address (edit mode) or go on
 * to phone verification.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.baidumap.PositionListActivity;
import com.pribevia.dispatcher.busi.mer.VerifyPhoneNumActivity;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.LocationServiceUtil;
import com.pribevia.dispatcher.util.LocationFetcher;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StoreAddressMapActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Taken from the map fragment in onCreate; initListener and locateByBDLocation dereference it,
     * so they must run after that assignment.
     */
    private BaiduMap mBaiduMap = null;


    /**
     * Last device location from getLocation; while it is still null, the recenter button asks for
     * a fresh fetch instead of reusing it.
     */
    BDLocation mBDLocation;

    /**
     * True when the launching intent carried extra_edit_store_address; it selects the starting
     * point, the button label, and whether saving uploads or moves on.
     */
    private boolean mEditStoreAddress;

    @ViewInject(id = R.id.tv_search)
    private TextView tv_search;
    @ViewInject(id = R.id.iv_operate_address, click = "onClick")
    private ImageView iv_operate_address;

    @ViewInject(id = R.id.tv_by_hand_input, click = "onClick")
    private TextView tv_by_hand_input;

    /**
     * Replaced by each error-free POI search just before PositionListActivity is started; being
     * static, it stays after this activity is gone.
     */
    public static List<PoiInfo> POIINFOLIST;

    /**
     * Used only in edit mode when opening manual entry, so onActivityResult can close this screen
     * once that one saves.
     */
    private static final int RC_GET_MANUAL_ADDRESS = 32;

    public static final String LATITUDE = "latitude";

    public static final String LONGITTUDE = "longitude";

    public static final String ADRESS_NAME = "adress_name";

    public static final String DISTRICT = "District";

    public static final String PROVICE = "Provice";

    public static final String CITY = "City";
    LatLng mCenterLatLng;
    MapStatus mMapStatus;
    PoiInfo mPoiInfo;
    ArrayList<Object> mSelectPoiInfoList;
    Dialog mLocationDialog;

    private static final int GET_POSITION_REQUEST_CODE = 1;
    /**
     * Latest successful reverse-geocode of the map center; null from the start of every map move
     * until the next success, and null also blocks saving and manual entry.
     */
    ReverseGeoCodeResult mGeoCodeResult;

    /**
     * EventBus handler: stores the location and copies its coordinates into AddressDraft as
     * decimal strings by concatenation (e.g. 116.404 becomes "116.404"). Map drags never change
     * these two draft fields, only this handler does.
     */
    @Subscribe
    public void getLocation(BDLocation location) {
        mBDLocation = location;

        AddressDraft.longitude = mBDLocation.getLongitude() + "";
        AddressDraft.latitude = mBDLocation.getLatitude() + "";
        locateByBDLocation(mBDLocation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the manual-entry screen (code 32) closes this one, passing
        // RESULT_OK on to its own caller; cancels leave the map open.
        if (Activity.RESULT_OK == resultCode) {
            if (RC_GET_MANUAL_ADDRESS == requestCode) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_by_hand_input:
                // Manual entry is pre-filled from the current reverse-geocode; street and street
                // number are joined with no separator into extra_address.
                Intent intent = new Intent(this, StoreAddressActivity.class);
                if (mGeoCodeResult != null) {
                    ReverseGeoCodeResult.AddressComponent addressDetail = mGeoCodeResult.getAddressDetail();
                    intent.putExtra("extra_province", addressDetail.province);
                    intent.putExtra("extra_city", addressDetail.city);
                    intent.putExtra("extra_area", addressDetail.district);
                    intent.putExtra("extra_address", addressDetail.street + addressDetail.streetNumber);
                    // In edit mode the result is awaited so that saving there also closes this
                    // screen; otherwise the screen is started and this one stays.
                    if (mEditStoreAddress) {
                        intent.putExtra("extra_edit_store_address", true);
                        startActivityForResult(intent, RC_GET_MANUAL_ADDRESS);
                    } else {
                        startActivity(intent);
                    }
                } else {
                    // No result means the first lookup has not returned or the map has moved
                    // since, so the user is told location is still in progress.
                    toast("正在定位中...");
                }

                break;
            case R.id.iv_operate_address:
                // Recenter: fetch a location when none has arrived yet, otherwise reuse the stored
                // one, which may be older than the device's current position.
                if (mBDLocation == null) {
                    getMyLocation();
                } else {
                    locateByBDLocation(mBDLocation);
                }
                break;
            case R.id.confirm:
                DialogUtils.createDialog(StoreAddressMapActivity.this, "",
                        "你没有选择任何地点,是否选择当前地图的中心点作为店铺地址?", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1, true).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditStoreAddress = getIntent().getBooleanExtra("extra_edit_store_address", false);
        // The cast requires the layout's map view to be a SupportMapFragment; mBaiduMap must be
        // set here before initListener uses it.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mBaiduMap = supportMapFragment.getBaiduMap();
        iv_operate_address.setImageResource(R.drawable.ic_address_load);

        initListener();
        initLocationDialog();

        // With location services off, only the settings dialog appears and neither geocoding nor a
        // location fetch is started.
        if (!LocationServiceUtil.isLocationServiceEnabled(this)) {
            mLocationDialog.show();
        } else {
            if (mEditStoreAddress) {
                // The four saved shop fields are joined with no separators, e.g. province P, city
                // C, district D, address A gives "PCDA", which is then geocoded within city C.
                String address = AccountManager.getInstance().getUserInfo(getApplicationContext()).getShopInfo().getAddress();
                String city = AccountManager.getInstance().getUserInfo(getApplicationContext()).getShopInfo().getCity();
                String provice = AccountManager.getInstance().getUserInfo(getApplicationContext()).getShopInfo().getProvince();
                String district = AccountManager.getInstance().getUserInfo(getApplicationContext()).getShopInfo().getDistrict();
                String name = provice + city + district + address;
                locateByAddress(city, name);
            } else {
                getMyLocation();
            }
        }

        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setText(mEditStoreAddress ? R.string.button_save : R.string.btn_next);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving copies the same components that the address line shows into AddressDraft
                // before branching on the edit flag.
                if (mGeoCodeResult != null) {
                    ReverseGeoCodeResult.AddressComponent addressDetail = mGeoCodeResult.getAddressDetail();
                    AddressDraft.province = addressDetail.province;
                    AddressDraft.city = addressDetail.city;
                    AddressDraft.district = addressDetail.district;
                    AddressDraft.address = addressDetail.street + addressDetail.streetNumber;
                    if (mEditStoreAddress) {
                        updateAddress();
                    } else {
                        Intent verifyPhoneNumActivity = new Intent(StoreAddressMapActivity.this, VerifyPhoneNumActivity.class);
                        startActivity(verifyPhoneNumActivity);
                    }
                } else {
                    // With no result, the error dialog appears only if the address line is empty;
                    // if the line still holds text, the click does nothing.
                    if (StringUtils.isEmpty(tv_search.getText().toString())) {
                        DialogUtils.createDialog(
                                StoreAddressMapActivity.this,
                                "",
                                getString(R.string.toast_can_not_get_address), "确定",
                                "", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }, null,
                                -1, true).show();
                    }
                }
            }
        });
    }

    /**
     * Built once and made non-cancelable, so back or an outside tap cannot close it; its single
     * button dismisses it and opens the system location settings.
     */
    private void initLocationDialog() {
        mLocationDialog = DialogUtils.createDialog(this, "", "检测到定位服务已关闭,请开启", "确定", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent locationService = new Intent();
                locationService.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(locationService);
            }
        }, null, -1, false);
        mLocationDialog.setCancelable(false);
    }

    /**
     * Each call uses a new GeoCoder; the map moves only when the result has a non-null location,
     * otherwise it stays where it was and no address is set.
     */
    private void locateByAddress(String city, String address) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        GeoCodeOption option = new GeoCodeOption();
        option.city(city).address(address);
        geoCoder.geocode(option);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                BDLocation bdLocation = new BDLocation();
                if (result != null) {
                    LatLng latLng = result.getLocation();
                    if (latLng != null) {
                        bdLocation.setLatitude(latLng.latitude);
                        bdLocation.setLongitude(latLng.longitude);
                        locateByBDLocation(bdLocation);
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            }
        });
    }

    private void locateByBDLocation(BDLocation location) {
        // Always zoom level 18. The reverse-geocode for the same point starts at once, so the
        // address line can fill without waiting for the animation to finish.
        MapStatusUpdate gentMapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18);
        mBaiduMap.animateMapStatus(gentMapStatus);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        updateMapState(latLng);
    }

    private void initListener() {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // Clearing the result and the text here means a save pressed mid-drag cannot use
                // the previous center's address.
                mMapStatus = status;
                mGeoCodeResult = null;
                tv_search.setText("");
                iv_operate_address.setImageResource(R.drawable.ic_address_load);
            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // The final target of the move is reverse-geocoded; intermediate onMapStatusChange
                // updates are ignored.
                mMapStatus = status;
                LatLng target = status.target;
                updateMapState(target);
            }
        });
    }

    /**
     * Single entry point for center lookups; a null target is still stored in mCenterLatLng before
     * returning.
     */
    private void updateMapState(LatLng target) {
        mCenterLatLng = target;
        if (null == mCenterLatLng) {
            return;
        }
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(mCenterLatLng);
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.reverseGeoCode(option);
        // Show the reverse-geocoded address of the map center
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A missing or failed result is not kept. A successful one is kept even when it
                // has no POI list. The save and manual-entry buttons then act on it although the
                // address line is not refilled.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                mGeoCodeResult = result;
                List<PoiInfo> poiList = result.getPoiList();
                if (poiList != null && !poiList.isEmpty()) {
                    // Only the first POI is kept; the address line text is built from the address
                    // components, not from that POI.
                    mPoiInfo = poiList.get(0);
                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    String address = new StringBuilder(addressDetail.province).append(addressDetail.city)
                            .append(addressDetail.district).append(addressDetail.street)
                            .append(addressDetail.streetNumber).toString();
                    tv_search.setText(address);
                }
            }
        });
    }

    private void updateAddress() {
        // The loading dialog is shown before the request and closed in the callback on both
        // success and failure.
        final LoadingDialog loadingDialog = showLoadingDialog("正在修改店铺地址...", true);
        final DeliveryRangeRequest request = new DeliveryRangeRequest();
        ReverseGeoCodeResult.AddressComponent addressComponent = mGeoCodeResult.getAddressDetail();
        if (null == mGeoCodeResult) {
            toast("地址尚未获取到...");
        } else {
            // The request carries the same fields as AddressDraft, with street and street number
            // concatenated into one address string.
            request.setProvince(addressComponent.province);
            request.setCity(addressComponent.city);
            request.setDistrict(addressComponent.district);
            request.setAddress(addressComponent.street + addressComponent.streetNumber);
            ApiClient.updateStoreAddress(this, request, new ResponseCallback2() {
                @Override
                public void onResult(boolean success, Context context, ApiResponse response, String errorMsg) {
                    cancelLoadingDialog(loadingDialog);
                    if (success) {
                        // On success the user's range code takes the returned province code and
                        // the range name takes the returned city name. The user info is saved, and
                        // RESULT_OK goes back to the caller before finishing.
                        DeliveryRangeData data = response.getData(DeliveryRangeData.class);
                        UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                        userInfo.setRangeCode(data.getProvinceCode());
                        userInfo.setRangeName(data.getCityName());
                        AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                        StoreAddressMapActivity.this.setResult(RESULT_OK);
                        StoreAddressMapActivity.this.finish();
                    } else {
                        toast("保存数据失败，请重试！");
                    }
                }
            });
        }


    }

    @Override
    protected int getContentLayoutResId() {
        // This layout must provide the map fragment and the views bound by ViewInject.
        return R.layout.activity_select_address;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles a POI search result with three outcomes: a toast for null or not found, the list
     * screen for success, and a city hint for an ambiguous keyword.
     */
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            toast("未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            POIINFOLIST = result.getAllPoi();
            // The list screen is opened only when the search returned a non-null POI list; its
            // reply uses request code 1.
            if (null != POIINFOLIST) {
                Intent intent = new Intent(StoreAddressMapActivity.this, PositionListActivity.class);
                startActivityForResult(intent, GET_POSITION_REQUEST_CODE);
            }

        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // Suggested cities are appended each with a trailing comma, e.g. cities A and B give
            // "在A,B,找到结果".
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            toast(strInfo);
        }
    }

    private void getMyLocation() {
        // A new fetcher per call; fetch returns nothing here, and this activity reacts to
        // locations only in getLocation.
        LocationFetcher locationFetcher = new LocationFetcher(getApplicationContext());
        locationFetcher.fetch();
    }


    /**
     * Reverse-geocodes a point and stores whatever result arrives in mGeoCodeResult, without the
     * error check or the address-line update that updateMapState performs.
     */
    private void getPCA(LatLng latLng) {
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                mGeoCodeResult = reverseGeoCodeResult;
            }
        });
    }
}
