/*
 * Lets the user set a store's location by pairing a structured address with map coordinates. These
 * are kept in the address and latLng fields, which decide whether saving is allowed and what
 * buildParams sends. Each way of changing one side clears or recomputes the other: a picked
 * address is geocoded into coordinates, and a map drag clears the address and reverse-geocodes the
 * new centre when the drag ends. A device location fix is adopted only while neither side is set.
 * The needReverseGeoCode flag separates user drags, which a touch move sets, from programmatic
 * recentring, which clears it.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.BaiduLocationHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import timber.log.Timber;
import rx.functions.Action1;

import java.util.Map;

public class StoreAddressSettingActivity extends BaseStoreSettingActivity {

    /**
     * Tags the region picker started by openAddressPicker, so onActivityResult handles only
     * results from that picker.
     */
    private static final int REQUEST_CODE_ADDRESS_PICK = 0x3B;

    /**
     * The store being edited; its saved address and coordinates seed both fields in initViews.
     */
    private StoreInfo2    storeAddress;
    private GeoCoder      geoCoder;
    private BaiduMap      baiduMap;
    private MarkerOptions markerOptions;
    private boolean loading;

    @Override
    boolean isSaveEnabled() {
        // Both halves are required because buildParams dereferences address and latLng. One of
        // them is null while a geocode or reverse geocode is pending.
        return latLng != null && address != null;
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_store_address_setting;
    }

    @Override
    Map<String, Object> buildParams(Map<String, Object> data) {
        final String streetNumber = address.streetNumber;
        // The literal text "null" is treated like a missing value: street "S" with number "null"
        // gives "S", not "Snull".
        String finalStreetNumber = "null".equals(streetNumber) || streetNumber == null ? "" : streetNumber;
        final String district = address.district;
        // An empty, null or "null" district falls back to a fixed district name, so the area
        // parameter is never empty.
        String finalDistrict = !(TextUtils.isEmpty(district) || "null".equals(district)) ? district : "市辖区";
        data.put("province", address.province);
        data.put("city", address.city);
        data.put("area", finalDistrict);
        //HERE WE CAN NOT CONCAT ADDRESS WITH NULLABLE STREET_NUMBER
        data.put("address", address.street + finalStreetNumber);
        // Coordinates come from latLng, which is either the geocoded point or the dragged map
        // centre, not from the address text.
        data.put("lng", latLng.longitude);
        data.put("lat", latLng.latitude);
        return data;
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        storeAddress = getStore();
        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on));
        mViewMap.setLogoPosition(LogoPosition.logoPostionRightBottom);
        baiduMap = mViewMap.getMap();
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only a drag (ACTION_MOVE) marks the following map movement as user-driven; other
                // touches leave the flag as it was.
                if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                    needReverseGeoCode = true;
                }
            }
        });
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
        // Turns on the device-location dot, which MyLocationListener feeds with each accepted fix.
        baiduMap.setMyLocationEnabled(true);
        locationService = BaiduLocationHelper.getInstance();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCoderListener());
        // Shows the saved text at once and seeds both fields, then geocodes the components so the
        // map can be centred on the result.
        mTvAddress.setText(storeAddress.getDetailAddress());
        updateAddress(storeAddress.getComponentAddress(), storeAddress.getLatLng());
        geocodeAddress(storeAddress.getComponentAddress());
    }

    /**
     * Follows the map centre while needReverseGeoCode is set. At every stage the address is
     * cleared, latLng becomes the centre and the marker moves there, so saving is disabled
     * mid-drag. Only the finish stage also requests the address at the new centre.
     */
    private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            Timber.d("onMapStatusChange MapStatus=%1$s NeedGetReverseGeoCode = %2$s", mapStatus, needReverseGeoCode);
            if (needReverseGeoCode) {
                updateAddress(null, mapStatus.target);
                showCenterMarker(latLng, MarkerOptions.MarkerAnimateType.none);
            }
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            Timber.e("onMapStatusChangeFinish MapStatus=%1$s NeedGetReverseGeoCode = %2$s", mapStatus, needReverseGeoCode);
            if (needReverseGeoCode) {
                updateAddress(null, mapStatus.target);
                showCenterMarker(latLng, MarkerOptions.MarkerAnimateType.none);
                reverseGeocode(latLng);
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            Timber.e("onMapStatusChangeStart MapStatus=%1$s NeedGetReverseGeoCode = %2$s", mapStatus, needReverseGeoCode);
            if (needReverseGeoCode) {
                updateAddress(null, mapStatus.target);
                showCenterMarker(latLng, MarkerOptions.MarkerAnimateType.none);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns no street number, so the rebuilt address has none.
        if (RESULT_OK == resultCode && REQUEST_CODE_ADDRESS_PICK == requestCode) {
            String province = data.getStringExtra("PROVINCE_NAME");
            String city = data.getStringExtra("CITY_NAME");
            String district = data.getStringExtra("DISTRICT_NAME");
            String street = data.getStringExtra("STREET_NAME");
            Address address = new Address.Builder()
                    .province(province)
                    .city(city)
                    .district(district)
                    .street(street)
                    .build();
            // Coordinates stay cleared until geocodeAddress's result arrives, so saving is
            // disabled in between.
            updateAddress(address, null);
            mTvAddress.setText(formatAddress(address));
            geocodeAddress(address);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permission is requested on every start. Location updates begin only when it is granted
        // and are torn down again in onStop.
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {

                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            locationService.registerListener(locationListener);
                            locationService.startLocation();
                        } else {
                            // Without permission no fix arrives, so location stays null and
                            // useMyLocation reports a location failure.
                            Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart, so location updates stop whenever the screen is stopped.
        locationService.unregisterListener(locationListener);
        locationService.stopLocation();
    }

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btn_refresh)
    ImageButton mBtnRefresh;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.view_progress)
    RelativeLayout mViewProgress;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.iv_navigate_next)
    ImageView mIvNavigateNext;
    @Bind(R.id.view_input_detail_address)
    LinearLayout mViewInputDetailAddress;
    @Bind(R.id.view_map)
    MapView mViewMap;
    @Bind(R.id.iv_my_location)
    ImageView mIvMyLocation;
    @Bind(R.id.view_my_location)
    RelativeLayout mViewMyLocation;
    private com.baidu.location.Address locationAddress;
    private Address                    address;
    private LatLng                     locationLatLng;
    private LatLng                     latLng;
    /**
     * Starts true, so map movement before the first programmatic recentring is treated like a
     * drag. setMapCenter and animateMapTo overwrite it.
     */
    private boolean  needReverseGeoCode    = true;
    /**
     * Created on the first failure and reused afterwards.
     */
    private AlertDialog dialog;
    @OnClick({
            R.id.btn_refresh,
            R.id.view_input_detail_address,
            R.id.view_my_location
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh: {
                // Refresh repeats the lookup that can still run. A known address is geocoded
                // again; otherwise known coordinates are reverse-geocoded; with neither, nothing
                // happens.
                if (address != null) {
                    geocodeAddress(address);
                } else {
                    if (latLng != null) {
                        reverseGeocode(latLng);
                    }
                }
                break;
            }
            case R.id.view_input_detail_address: {
                // Pre-fills the picker from the current address, else from the last device fix;
                // with neither, all four values are null.
                String province = null, city = null, district = null, street = null;
                if (address != null) {
                    province = address.province;
                    city = address.city;
                    district = address.district;
                    street = address.street;
                } else if (location != null) {
                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();
                    street = location.getStreet();
                }
                openAddressPicker(province, city, district, street);
                break;
            }
            case R.id.view_my_location: {
                useMyLocation();
                break;
            }
        }
    }

    private void showLocationFailureDialog() {
        if (dialog == null) {
            // Built once and reused, so its button handlers read address at click time, not at
            // build time.
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.fetch_location_failure)
                    .setMessage(R.string.msg_again_fill_an_address)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirm sends the user to the picker, starting from the current
                            // address.
                            openAddressPicker(address.province, address.city, address.district, address.street);
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Declining, or dismissing the dialog in the branch below, falls back
                            // to the device location.
                            useMyLocation();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            useMyLocation();
                        }
                    }).create();
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder created in initViews.
        geoCoder.destroy();

    }

    private void useMyLocation() {
        // Uses the last accepted fix, whose address already includes its components. Passing false
        // to setMapCenter stops this move from starting a reverse geocode.
        if (location != null) {
            updateAddress(locationAddress, locationLatLng);
            setMapCenter(latLng, false);
            mTvAddress.setText(formatAddress(address));
        } else {
            showSnackbar(mToolbar, getString(R.string.location_failure));
        }
    }

    private void geocodeAddress(Address address) {
        loading = true;
        // Shows progress, hides refresh and disables the map until onGetGeoCodeResult restores
        // them.
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnRefresh.setVisibility(View.GONE);
        mViewMap.setEnabled(false);
        // The city goes in its own option and the query text is district, street and number:
        // district "D", street "S" and number "12" give "DS12".
        final String detailAddress = address.district + address.street + streetNumberOf(address);
        geoCoder.geocode(new GeoCodeOption().city(address.city).address(detailAddress));
    }

    private void updateAddress(Address address, LatLng latLng) {
        // These are the only writes to address and latLng. Rebuilding the options menu makes it
        // reflect the new pair.
        this.address = address;
        this.latLng = latLng;
        supportInvalidateOptionsMenu();
    }

    private void reverseGeocode(LatLng latLng) {
        mBtnRefresh.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // The address text is blanked and the picker entry disabled until
        // onGetReverseGeoCodeResult re-enables it.
        mTvAddress.setText("");
        mViewInputDetailAddress.setEnabled(false);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    private void showCenterMarker(LatLng center, MarkerOptions.MarkerAnimateType animateType) {
        Timber.d("setMapCenterMarker");
        // The same MarkerOptions is moved and re-added after every overlay is cleared, so only one
        // marker is ever on the map.
        markerOptions.animateType(animateType).position(center);
        baiduMap.clear();
        baiduMap.addOverlay(markerOptions);
    }

    private void setMapCenter(LatLng location, boolean needReverseGeoCode) {
        // Jumps without animation. The flag is stored before the move, so status callbacks fired
        // by the move see the new value.
        this.needReverseGeoCode = needReverseGeoCode;
        showCenterMarker(location, MarkerOptions.MarkerAnimateType.none);
        baiduMap.setMapStatus(buildMapStatusUpdate(location));
    }

    private MapStatusUpdate buildMapStatusUpdate(LatLng location) {
        // Every recentring uses zoom level 18.
        return MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(location).zoom(18).build());
    }

    private String formatAddress(Address address) {
        // Plain concatenation with no separators: province "P", city "C", district "D", street "S"
        // and a null number give "PCDS".
        return address.province + address.city + address.district + address.street + streetNumberOf(address);
    }

    /** The street number, or "" where the picker gives none or the text "null". */
    private String streetNumberOf(Address address) {
        final String number = address.streetNumber;
        return "null".equals(number) || number == null ? "" : number;
    }

    private BaiduLocationHelper                locationService;
    private BDLocation                         location;// track my current location
    private BDLocationListener                 locationListener     = new MyLocationListener();

    private void animateMapTo(LatLng location, boolean needReverseGeoCode) {
        // Like setMapCenter, but the map animates and the marker drops in.
        this.needReverseGeoCode = needReverseGeoCode;
        showCenterMarker(location, MarkerOptions.MarkerAnimateType.drop);
        baiduMap.animateMapStatus(buildMapStatusUpdate(location));
    }


    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Timber.e("onReceiveLocation");
            int code = location.getLocType();
            // Accepts only GPS, offline and network fixes; any other result code leaves the
            // previous fix in place.
            if (code == BDLocation.TypeGpsLocation || code == BDLocation.TypeOffLineLocation || code == BDLocation.TypeNetWorkLocation) {
                StoreAddressSettingActivity.this.location = location;
                locationAddress = location.getAddress();
                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                String detailAddress = formatAddress(locationAddress);
                Timber.d("MyLocation detailAddress = %1$s", detailAddress);
                //SHOW MY LOCATION
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locationData);
                // A fix is adopted only while nothing is chosen. Once the stored address, the
                // picker or a drag has set either field, later fixes only move the location dot.
                if (StoreAddressSettingActivity.this.latLng == null && StoreAddressSettingActivity.this.address == null) {
                    mTvAddress.setText(detailAddress);
                    updateAddress(locationAddress, locationLatLng);
                    // Animates with the flag false, so arriving at the fix does not start a
                    // reverse geocode.
                    animateMapTo(latLng, false);
                }
            }
        }
    }

    private class GeoCoderListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Restores the controls that geocodeAddress disabled and hides refresh before deciding
            // whether to show it.
            loading = false;
            mViewMap.setEnabled(true);
            mProgressBar.setVisibility(View.GONE);
            mBtnRefresh.setVisibility(View.GONE);
            if (result == null) {
                showLocationFailureDialog();
            } else {
                // Network errors offer a retry through the refresh button; any other error, or no
                // result at all, opens the failure dialog.
                if (SearchResult.ERRORNO.NO_ERROR != result.error) {
                    switch (result.error) {
                        case NETWORK_TIME_OUT:
                        case NETWORK_ERROR:
                            mBtnRefresh.setVisibility(View.VISIBLE);
                            Snackbar.make(mTvAddress, "请查检网络后，点击刷新按钮", Snackbar.LENGTH_LONG).show();
                            break;
                        default:
                            showLocationFailureDialog();
                    }
                } else {
                    Timber.d("onGetGeoCodeResult  = %1$s LatLng=%2$s", result.getAddress(), result.getLocation());
                    // The address is kept as entered and only its coordinates come from the
                    // result. Recentring with false avoids a reverse geocode that would replace
                    // the address.
                    updateAddress(address, result.getLocation());
                    setMapCenter(latLng, false);
                }
            }

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            mViewInputDetailAddress.setEnabled(true);
            mProgressBar.setVisibility(View.GONE);
            // An empty formatted address also counts as a failure. Refresh then re-runs
            // reverseGeocode for the same latLng, because address is still null.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || TextUtils.isEmpty(result.getAddress())) {
                Snackbar.make(mViewMap, R.string.fetch_address_failure, Snackbar.LENGTH_SHORT).show();
                mTvAddress.setText(R.string.fetch_address_failure);
                mBtnRefresh.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mBtnRefresh.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                Timber.d("onGetReverseGeoCodeResult Address=%1$s LatLng=%2$s", result.getAddress(), result.getLocation());
                ReverseGeoCodeResult.AddressComponent ac = result.getAddressDetail();
                // Unlike picker results, this address includes a street number.
                Address address = new Address.Builder()
                        .province(ac.province)
                        .city(ac.city)
                        .district(ac.district)
                        .street(ac.street)
                        .streetNumber(ac.streetNumber)
                        .build();
                // latLng stays the queried map centre rather than the result's location.
                updateAddress(address, latLng);
                mTvAddress.setText(StoreAddressSettingActivity.this.formatAddress(address));
            }
        }
    }

    private void openAddressPicker(String province, String city, String district, String street) {
        Intent intent = ActivityIntents.regionAddressIntent(getActivity(), province, city, district, street);
        // The result arrives in onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_ADDRESS_PICK);
    }
}
