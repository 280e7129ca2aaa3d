/*
 * Lets the user pick a store address on a Baidu map, keeping the chosen address and coordinates in
 * currentAddress and currentLatLng. Every change goes through saveAddress, which also rebuilds the
 * activity's options menu. An address arrives in one of three ways: a device location fix fills an
 * empty selection, dragging the map reverse-geocodes the new centre into an address, and an
 * address picked in another activity is forward-geocoded into coordinates. The needReverseGeoCode
 * flag separates user drags, set on touch move, from moves made in code, which clear it so their
 * status callbacks leave the selection alone. onNextStep hands the selection to the inherited
 * listener.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.BaiduLocationHelper;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;
import timber.log.Timber;
public class RegisterStoreAddressFragment extends BaseConfirmFragment {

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

  private BaiduLocationHelper locationHelper;
  private BaiduMap baiduMap;
  /**
   * One MarkerOptions is reused for every centre marker; showCenterMarker changes its position and
   * animation before each add.
   */
  private MarkerOptions markerOptions;

  private AlertDialog addressDialog;
  
  /**
   * The last device fix; resetToLocation copies these into the current selection.
   */
  private Address locationAddress;
  private LatLng locationLatLng;
  
  /**
   * The user's selection. Either half may be null: the address while a dragged position awaits
   * reverse geocoding, or the coordinates while a picked address awaits geocoding.
   */
  private Address currentAddress;
  private LatLng currentLatLng;

  private GeoCoder geoCoder;

  private boolean geocoding;

  private BDLocationListener locationListener = new LocationListener();

  /**
   * Set only for a GPS, network or offline fix; resetToLocation and the detail-address click treat
   * non-null as proof that a fix exists.
   */
  private BDLocation lastLocation;

  /**
   * True means the next map status changes come from the user and should replace the selection. It
   * starts true, touch moves set it, and moveMapCenter and animateMapCenter overwrite it.
   */
  private boolean needReverseGeoCode = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_register_store_address, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    locationHelper = BaiduLocationHelper.getInstance();
    markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on));

    // The geocoder lives until onDestroy, longer than the views, so its callbacks check mViewMap
    // for null before touching the UI.
    geoCoder = GeoCoder.newInstance();
    geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    mViewMap.setLogoPosition(LogoPosition.logoPostionRightBottom);
    baiduMap = mViewMap.getMap();
    baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
    baiduMap.setMyLocationEnabled(true);
    baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
      @Override
      public void onTouch(MotionEvent motionEvent) {
        // Only ACTION_MOVE marks a user drag, so a plain tap does not start reverse geocoding.
        if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
          needReverseGeoCode = true;
        }
      }
    });

    // Seeds the selection from storeInfo. The move below passes false so its status callbacks do
    // not replace that seed.
    saveAddress(storeInfo.getComponentAddress(), storeInfo.getLatLng());

    if (currentLatLng != null) {
      mTvAddress.setText(formatAddress(currentAddress));
      moveMapCenter(currentLatLng, false);
    } else {
      // With no saved coordinates the map stays on its own default target, and the flag is still
      // cleared.
      moveMapCenter(baiduMap.getMapStatus().target, false);
    }

    getActivity().setTitle(getString(R.string.title_fragment_register_store_address));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Location starts on each start, and only when both permissions are granted; onStop
    // unregisters the listener and stops it again.
    RxPermissions.getInstance(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe(new Action1() {
              public void onPermissionResult(Boolean granted) {
                if (granted) {
                  locationHelper.registerListener(locationListener);
                  locationHelper.startLocation();
                } else {
                  Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                }
              }

              @Override
              public void call(Object granted) {
                onPermissionResult((Boolean) granted);
              }
            });
  }

  @Override
  public void onStop() {
    super.onStop();
    locationHelper.unregisterListener(locationListener);
    locationHelper.stopLocation();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    geoCoder.destroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The MapView is destroyed with the view, before unbind nulls mViewMap.
    mViewMap.onDestroy();
    ButterKnife.unbind(this);
  }

  @OnClick({R.id.btn_refresh, R.id.view_input_detail_address, R.id.view_my_location})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_refresh:
        // Refresh retries a lookup: it geocodes whenever an address exists, otherwise
        // reverse-geocodes the coordinates, and with neither it does nothing.
        if (currentAddress != null) {
          geocodeAddress(currentAddress);
        } else if (currentLatLng != null) {
          reverseGeocode(currentLatLng);
        }
        break;
      case R.id.view_my_location:
        resetToLocation();
        break;
      case R.id.view_input_detail_address:
        String province = null;
        String city = null;
        String district = null;
        String street = null;
        // Pre-fills the picker from the selection, else from the last fix; with neither, all four
        // values stay null.
        if (currentAddress != null) {
          province = currentAddress.province;
          city = currentAddress.city;
          district = currentAddress.district;
          street = currentAddress.street;
        } else if (lastLocation != null) {
          province = lastLocation.getProvince();
          city = lastLocation.getCity();
          district = lastLocation.getDistrict();
          street = lastLocation.getStreet();
        }
        // Starts the region address picker; its answer is handled in onActivityResult.
        shareWebpageToWeibo(province, city, district, street);
        break;
    }
  }

  private void showLocationFailureDialog() {
    // The dialog is built once and reused, and its confirm button reads currentAddress when
    // clicked, not when the dialog is built.
    if (addressDialog == null) {
      addressDialog = new AlertDialog.Builder(getActivity())
              .setTitle(R.string.fetch_location_failure)
              .setMessage(R.string.msg_again_fill_an_address)
              .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                  shareWebpageToWeibo(currentAddress.province, currentAddress.city, currentAddress.district, currentAddress.street);
                }
              })
              .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Declining and cancelling both fall back to the device location.
                  resetToLocation();
                }
              }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                  resetToLocation();
                }
              })
              .create();
    }
    addressDialog.show();
  }
  
  private void geocodeAddress(Address address) {
    geocoding = true;
    mProgressBar.setVisibility(View.VISIBLE);
    mBtnRefresh.setVisibility(View.GONE);
    // The map stays disabled while the lookup runs; onGetGeoCodeResult re-enables it.
    mViewMap.setEnabled(false);

    // City goes into its own option field, so only district, street and number form the text; a
    // null street number adds nothing.
    String detailAddress = address.district + address.street + (address.streetNumber == null ? "" : address.streetNumber);
    geoCoder.geocode(new GeoCodeOption().city(address.city).address(detailAddress));
  }
  
  private void saveAddress(Address address, LatLng latLng) {
    currentAddress = address;
    currentLatLng = latLng;
    // Rebuilding the options menu here lets menu items reflect every selection change.
    getActivity().supportInvalidateOptionsMenu();
  }

  private void reverseGeocode(LatLng latLng) {
    mBtnRefresh.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
    mTvAddress.setText("");
    // The row stays disabled until onGetReverseGeoCodeResult re-enables it, on success or failure.
    mViewInputDetailAddress.setEnabled(false);
    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
  }

  private void showCenterMarker(LatLng latLng, MarkerOptions.MarkerAnimateType animateType) {
    Timber.d("setMapCenterMarker");
    markerOptions.animateType(animateType).position(latLng);
    // clear() removes every overlay, so the map shows just the newest marker.
    baiduMap.clear();
    baiduMap.addOverlay(markerOptions);
  }

  private MapStatusUpdate buildMapStatus(LatLng latLng) {
    // Every move made in code centres the target at zoom level 18.
    return MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
            .target(latLng)
            .zoom(18)
            .build());
  }
  
  private void moveMapCenter(LatLng latLng, boolean reverseGeocode) {
    // The flag is set before the status change so the MapStatusListener callbacks it triggers see
    // the new value.
    needReverseGeoCode = reverseGeocode;
    showCenterMarker(latLng, MarkerOptions.MarkerAnimateType.none);
    baiduMap.setMapStatus(buildMapStatus(latLng));
  }
  
  private void animateMapCenter(LatLng latLng, boolean reverseGeocode) {
    needReverseGeoCode = reverseGeocode;
    showCenterMarker(latLng, MarkerOptions.MarkerAnimateType.drop);
    baiduMap.animateMapStatus(buildMapStatus(latLng));
  }
  
  private String formatAddress(Address address) {
    String streetNumber = address.streetNumber;
    // Empty and the literal text "null" both count as missing. Example: province "P", city "C",
    // district "null", street "S", streetNumber "" gives P, C, the fixed district name, then S,
    // joined with no separators.
    if (TextUtils.isEmpty(streetNumber) || "null".equals(streetNumber)) {
      streetNumber = "";
    }
    
    String district = address.district;
    if (TextUtils.isEmpty(district) || "null".equals(district)) {
      district = "市辖区";
    }
    return address.province + address.city + district + address.street + streetNumber;
  }
  
  private void resetToLocation() {
    // locationAddress is set together with lastLocation, so a non-null lastLocation means a fix is
    // there to restore.
    if (lastLocation != null){
      saveAddress(locationAddress, locationLatLng);
      moveMapCenter(currentLatLng, false);
      mTvAddress.setText(formatAddress(currentAddress));
    } else {
      Snackbar.make(mTvAddress, R.string.location_failure, Snackbar.LENGTH_LONG).show();
    }
  }

  private void shareWebpageToWeibo(String currentProvinceName, String currentCityName, String currentDistrictName, String currentStreetName) {
    startActivityForResult(ActivityIntents.regionAddressIntent(getContext(), currentProvinceName, currentCityName, currentDistrictName, currentStreetName), 18);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the request code used by shareWebpageToWeibo is handled. The picker returns no
    // coordinates, so the address is saved with a null LatLng and then geocoded.
    if (Activity.RESULT_OK == resultCode && 18 == requestCode) {
      String province = data.getStringExtra("PROVINCE_NAME");
      String city = data.getStringExtra("CITY_NAME");
      String district = data.getStringExtra("DISTRICT_NAME");
      String street = data.getStringExtra("STREET_NAME");
      // An empty district gets the same fixed name that formatAddress uses.
      if (district == null || TextUtils.isEmpty(district)) {
        district = "市辖区";
      }
      Address address = new Address.Builder().province(province).city(city).district(district).street(street).build();
      saveAddress(address, null);
      mTvAddress.setText(formatAddress(address));
      geocodeAddress(address);
    }
  }

  @Override
  protected void onNextStep() {
    // Needs both current fields set, which is what isNextStepEnabled checks. Street and number are
    // joined, so "S" and "12" give "S12", and the coordinates are passed longitude first.
    String streetNumber = currentAddress.streetNumber;
    if (TextUtils.isEmpty(streetNumber) || "null".equals(streetNumber)) {
      streetNumber = "";
    }
    
    listener.onLocationSelected(currentAddress.street + streetNumber, currentAddress.province, currentAddress.city, currentAddress.district, currentLatLng.longitude, currentLatLng.latitude);
  }
  
  @Override
  protected boolean isNextStepEnabled() {
    return currentLatLng != null && currentAddress != null;
  }

  /**
   * During a user drag, each callback saves the new centre with a null address and redraws the
   * marker. Only the finish callback starts reverse geocoding, so each drag runs one lookup.
   */
  private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
      Timber.e("onMapStatusChangeStart MapStatus=%1$s NeedGetReverseGeoCode = %2$s", mapStatus, needReverseGeoCode);
      if (needReverseGeoCode) {
        saveAddress(null, mapStatus.target);
        showCenterMarker(currentLatLng, MarkerOptions.MarkerAnimateType.none);
      }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
      Timber.d("onMapStatusChange MapStatus=%1$s NeedGetReverseGeoCode = %2$s", mapStatus, needReverseGeoCode);
      if (needReverseGeoCode) {
        saveAddress(null, mapStatus.target);
        showCenterMarker(currentLatLng, MarkerOptions.MarkerAnimateType.none);
      }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
      Timber.e("onMapStatusChangeFinish MapStatus=%1$s NeedGetReverseGeoCode = %2$s", mapStatus, needReverseGeoCode);
      if (needReverseGeoCode) {
        saveAddress(null, mapStatus.target);
        showCenterMarker(currentLatLng, MarkerOptions.MarkerAnimateType.none);
        reverseGeocode(currentLatLng);
      }
    }
  }

  private class LocationListener implements BDLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
      Timber.e("onReceiveLocation");

      int locationType = location.getLocType();
      // Fixes of any other type are ignored, so lastLocation keeps the previous good fix.
      if (locationType == BDLocation.TypeGpsLocation || locationType == BDLocation.TypeNetWorkLocation || locationType == BDLocation.TypeOffLineLocation) {
        lastLocation = location;
        locationAddress = location.getAddress();
        locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        String detailAddress = formatAddress(locationAddress);
        Timber.d("MyLocation detailAddress = %1$s", detailAddress);
        
        MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locationData);

        // A fix takes over the selection only when nothing is selected, such as on first open with
        // no saved address; later fixes only update the my-location data.
        if (currentLatLng == null && currentAddress == null) {
          mTvAddress.setText(detailAddress);
          saveAddress(locationAddress, locationLatLng);
          animateMapCenter(currentLatLng, false);
        }
      }
    }
  }

  private class GeoCodeListener implements OnGetGeoCoderResultListener {
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
      geocoding = false;
      // Results can arrive after onDestroyView has unbound the views; the null check then skips
      // all UI work.
      if (mViewMap == null) {
        return;
      }
      mViewMap.setEnabled(true);
      mProgressBar.setVisibility(View.GONE);
      mBtnRefresh.setVisibility(View.GONE);
      // Network errors and timeouts show the refresh button for a retry; a null result, not-found
      // or any other error opens the failure dialog.
      if (geoCodeResult == null) {
        showLocationFailureDialog();
      } else if (SearchResult.ERRORNO.NO_ERROR != geoCodeResult.error) {
        switch (geoCodeResult.error) {
          case NETWORK_ERROR:
          case NETWORK_TIME_OUT:
            mBtnRefresh.setVisibility(View.VISIBLE);
            Snackbar.make(mTvAddress, "请查检网络后，点击刷新按钮", Snackbar.LENGTH_LONG).show();
            break;
          case RESULT_NOT_FOUND:
          default:
            showLocationFailureDialog();
            break;
        }
      } else {
        Timber.d("onGetGeoCodeResult Address=%1$s LatLng=%2$s", geoCodeResult.getAddress(), geoCodeResult.getLocation());
        // Keeps the picked address and takes the geocoded coordinates, moving with the flag false
        // so the address is not reverse-geocoded over.
        saveAddress(currentAddress, geoCodeResult.getLocation());
        moveMapCenter(currentLatLng, false);
      }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
      if (mViewMap == null) {
        return;
      }
      mViewInputDetailAddress.setEnabled(true);
      mProgressBar.setVisibility(View.GONE);
      // Success needs no error and a non-empty address. The coordinates stay as they were, and
      // only the address is rebuilt from the components.
      if (reverseGeoCodeResult != null
              && (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
              && !TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
        mBtnRefresh.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        Timber.d("onGetReverseGeoCodeResult Address=%1$s LatLng=%2$s", reverseGeoCodeResult.getAddress(), reverseGeoCodeResult.getLocation());

        ReverseGeoCodeResult.AddressComponent detailAddress = reverseGeoCodeResult.getAddressDetail();
        Address address = new Address.Builder().province(detailAddress.province)
                .city(detailAddress.city).district(detailAddress.district)
                .street(detailAddress.street).streetNumber(detailAddress.streetNumber).build();
        saveAddress(address, currentLatLng);
        mTvAddress.setText(formatAddress(address));
      } else {
        Snackbar.make(mViewMap, R.string.fetch_address_failure, Snackbar.LENGTH_SHORT).show();
        mTvAddress.setText(R.string.fetch_address_failure);
        mBtnRefresh.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
      }
    }
  }
}
