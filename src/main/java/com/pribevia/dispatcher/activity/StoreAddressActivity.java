/*
 * Lets a user pick a province, city and district from server-loaded lists and type a street, then
 * either stores the result as a draft for the next signup step or sends it to the server as an
 * edit. The mode comes from a boolean intent extra read in onCreate. In edit mode the screen is
 * prefilled from string extras, and one combined request fills all three lists and the current
 * selections. Each label tap either shows a cached list in its SelectDialog or fetches it, and the
 * confirm listeners keep the three selections consistent by clearing lower levels whose parent
 * code no longer matches. The bottom button runs checkInput before either path.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.busi.mer.VerifyPhoneNumActivity;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.dialog.SelectDialog;
import com.pribevia.dispatcher.dialog.SelectDialog.OnConfirmListener;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.request.GetAreaListRequest;
import com.pribevia.dispatcher.net.pojo.request.GetCityListRequest;
import com.pribevia.dispatcher.net.pojo.request.GetDistrictRequest;
import com.pribevia.dispatcher.net.pojo.request.GetProvinceListRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.AreaListResponse;
import com.pribevia.dispatcher.net.pojo.response.City2;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.District;
import com.pribevia.dispatcher.net.pojo.response.Province;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class StoreAddressActivity extends BaseActivity2 implements OnClickListener {
    /**
     * Keys for the string extras that setUpView shows on the three labels and the street field in
     * edit mode.
     */
    public static final String EXTRA_PROVINCE = "extra_province";
    public static final String EXTRA_CITY = "extra_city";
    public static final String EXTRA_AREA = "extra_area";
    public static final String EXTRA_ADDRESS = "extra_address";
    /**
     * Cached lists behind the three dialogs. Each is replaced wholesale by a response and pushed
     * to its dialog with setData, and an empty list means the next tap fetches again.
     */
    List<Province> mProvinceList = new ArrayList<Province>();
    List<City2> mCityList = new ArrayList<City2>();
    List<District> mQuarterList = new ArrayList<District>();
    @ViewInject(click = "onClick", id = R.id.tv_province)
    TextView tv_province;
    @ViewInject(click = "onClick", id = R.id.tv_city)
    TextView tv_city;
    @ViewInject(click = "onClick", id = R.id.tv_area)
    TextView tv_area;
    @ViewInject(id = R.id.et_street)
    EditText et_street;
    /**
     * Created by initPCADialog at the end of onCreate; the label taps and the response callbacks
     * all use them.
     */
    SelectDialog<Province> mProvinceSelectDialog;
    SelectDialog<City2> mCitySelectDialog;
    SelectDialog<District> mAreaSelectDialog;
    OnConfirmListener<Province> mProvinceConfirmListener;
    OnConfirmListener<City2> mCityConfirmListener;
    OnConfirmListener<District> mAreaConfirmListener;
    /**
     * True when the intent asks to edit an existing store address; it chooses save-and-finish over
     * the draft path.
     */
    private boolean mEditStoreAddress;
    /**
     * Current selections, null until the user confirms a dialog entry or the edit-mode load
     * matches a name. checkInput requires province and city, and also the district except for five
     * city codes.
     */
    private Province mCurrentProvince;
    private City2 mCurrentCity;
    private District mCurrentQuarter;
    /**
     * Handles returned by ApiClient.request, kept so the matching loading dialog's cancel listener
     * can call a(true) on them. Each is overwritten by the next fetch of its level.
     */
    private p requestGetProvince;
    private p requestGetCity;
    private p requestGetDistrict;
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, which selects the first-time draft flow.
        mEditStoreAddress = getIntent().getBooleanExtra("extra_edit_store_address", false);
        if (mEditStoreAddress) {
            mCustomBtn.setText(R.string.save);
            // setUpView starts the edit-mode request here, before initPCADialog below creates the
            // dialogs its callback fills.
            setUpView();
        } else {
            mCustomBtn.setText(R.string.btn_next);
        }
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput shows its own toast when it fails, so the handler just returns.
                if (!checkInput()) {
                    return;
                }
                if (mEditStoreAddress) {
                    updateAddress();
                } else {
                    // checkInput has already required a non-null province and city, so only the
                    // district needs a null guard.
                    AddressDraft.province = mCurrentProvince.getName();
                    AddressDraft.city = mCurrentCity.getName();
                    // The area holds the district name, not its code, and an empty string when no
                    // district was chosen. The address joins the parts with no separator, e.g. "A"
                    // + "B" + "" + "C" gives "ABC".
                    AddressDraft.area = mCurrentQuarter == null ? "" : mCurrentQuarter.getName();
                    AddressDraft.address = AddressDraft.province + AddressDraft.city + AddressDraft.area + et_street.getText().toString();
                    // The fields are assigned before save() so the saved draft holds this
                    // selection; this screen stays open beneath the verification screen it starts.
                    AddressDraft.save();
                    startActivity(new Intent(StoreAddressActivity.this, VerifyPhoneNumActivity.class));
                }
            }
        });
        initPCADialog();
    }

    @Override
    public void onClick(View v) {
        // Each label tap follows the same pattern: require the parent selections, reuse the cached
        // list if its first entry belongs to the current parent, and otherwise fetch.
        switch (v.getId()) {
            case R.id.tv_province:
                // An empty cache, including one left by a successful but empty response, causes a
                // fetch on every tap.
                if (mProvinceList.size() == 0) {
                    getProvinceList();
                } else {
                    mProvinceSelectDialog.show();
                }
                break;
            case R.id.tv_city:
                if (mCurrentProvince == null) {
                    toast(R.string.toast_select_province);
                    return;
                }
                if (mCityList.size() == 0) {
                    getCityList(mCurrentProvince.getCode());
                } else {
                    // Only the first cached city is checked against the current province. For
                    // example, cities loaded for province code P1 while P2 is now selected trigger
                    // a fetch for P2 instead of showing the P1 entries.
                    if (!mCityList.get(0).getProvinceCode().equals(mCurrentProvince.getCode())) {
                        getCityList(mCurrentProvince.getCode());
                    } else {
                        mCitySelectDialog.show();
                    }
                }
                break;
            case R.id.tv_area:
                if (mCurrentProvince == null) {
                    toast(R.string.toast_select_province);
                    return;
                }
                if (mCurrentCity == null) {
                    toast(R.string.toast_select_city);
                    return;
                }
                if (mQuarterList.size() == 0) {
                    // The current city's code goes to getArea, which sends it as the city code of
                    // a district request.
                    getArea(mCurrentCity.getCode());
                } else {
                    // Same check as for cities: the first cached district's city code must equal
                    // the current city's code.
                    if (!mQuarterList.get(0).getCityCode().equals(mCurrentCity.getCode())) {
                        getArea(mCurrentCity.getCode());
                    } else {
                        mAreaSelectDialog.show();
                    }
                }
                break;
        }
    }

    private void getProvinceList() {
        // Cancelling the loading dialog calls a(true) on the stored handle and clears the field,
        // so a repeated cancel does nothing.
        LoadingDialog loadingDialog = showLoadingDialog();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (requestGetProvince != null) {
                    requestGetProvince.a(true);
                    requestGetProvince = null;
                }
            }
        });
        // The callback dismisses the loading dialog first, whatever the outcome.
        requestGetProvince = ApiClient.request(this, new GetProvinceListRequest(), new ResponseCallback2() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String msg) {
                loadingDialog.dismiss();
                if (success) {
                    // The fresh list replaces both the cache and the dialog data before the dialog
                    // opens. Unlike the city and district loaders, this one has no empty-list
                    // check.
                    mProvinceList = response.getList(Province.class);
                    mProvinceSelectDialog.setData(mProvinceList);
                    mProvinceSelectDialog.show();
                } else {
                    // On failure, an alert offers a reload that calls this method again, which
                    // opens a new loading dialog and stores a new handle.
                    DialogInterface.OnClickListener onDialogClickReload = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getProvinceList();
                        }
                    };
                    new AlertDialogBuilder.Builder(getActivityContext()).setMessage("加载数据数据失败！")
                            .setPositiveButton("重新加载", onDialogClickReload).show();
                }
            }
        });
    }

    /**
     * Same shape as getProvinceList, with the province code in the request. The parameter is final
     * so the reload button can resend it.
     */
    private void getCityList(final String provinceCode) {
        LoadingDialog loadingDialog = showLoadingDialog();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (requestGetCity != null) {
                    requestGetCity.a(true);
                    requestGetCity = null;
                }
            }
        });
        GetCityListRequest req = new GetCityListRequest();
        req.setProvinceCode(provinceCode);
        requestGetCity = ApiClient.request(this, req, new ResponseCallback2() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String msg) {
                loadingDialog.dismiss();
                if (success) {
                    mCityList = response.getList(City2.class);
                    mCitySelectDialog.setData(mCityList);
                    // The dialog still receives the empty list, but a toast is shown instead of
                    // the dialog. The empty cache then makes the next tap fetch again.
                    if (mCityList.isEmpty()) {
                        toast(R.string.toast_city_list_is_empty);
                    } else {
                        mCitySelectDialog.show();
                    }
                } else {
                    DialogInterface.OnClickListener onDialogClickReload = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getCityList(provinceCode);
                        }
                    };
                    new AlertDialogBuilder.Builder(getActivityContext()).setMessage("加载数据数据失败！")
                            .setPositiveButton("重新加载", onDialogClickReload).show();
                }
            }
        });
    }

    /**
     * The argument holds the current city's code from onClick and is sent with setCityCode. The
     * returned districts become the cache for that city.
     */
    private void getArea(final String districtCode) {
        LoadingDialog loadingDialog = showLoadingDialog();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (requestGetDistrict != null) {
                    requestGetDistrict.a(true);
                    requestGetDistrict = null;
                }
            }
        });
        GetDistrictRequest req = new GetDistrictRequest();
        req.setCityCode(districtCode);
        requestGetDistrict = ApiClient.request(this, req, new ResponseCallback2() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String msg) {
                loadingDialog.dismiss();
                if (success) {
                    mQuarterList = response.getList(District.class);
                    mAreaSelectDialog.setData(mQuarterList);
                    if (mQuarterList.isEmpty()) {
                        toast(R.string.toast_area_list_is_empty);
                    } else {
                        mAreaSelectDialog.show();
                    }
                } else {
                    DialogInterface.OnClickListener onDialogClickReload = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getArea(districtCode);
                        }
                    };
                    new AlertDialogBuilder.Builder(getActivityContext()).setMessage("加载数据数据失败！")
                            .setPositiveButton("重新加载", onDialogClickReload).show();
                }
            }
        });
    }

    /**
     * Checks run in the order province, city, district, street and stop at the first missing one,
     * so only one toast appears.
     */
    private boolean checkInput() {
        if (mCurrentProvince == null) {
            toast(R.string.toast_select_province);
            return false;
        }
        if (mCurrentCity == null) {
            toast(R.string.toast_select_city);
            return false;
        }

        String selectCityCode = mCurrentCity.getCode();
        // A missing district passes only when the city code is one of the five listed strings.
        // Writing "343".equals(code) rather than code.equals(...) means a null code gives false
        // instead of throwing.
        if (mCurrentQuarter == null &&
                (!"343".equals(selectCityCode) && !"344".equals(selectCityCode) && !"345".equals(selectCityCode) && !"213".equals(selectCityCode) && !"214".equals(selectCityCode))) {
            // These city codes need no area selection
            toast(R.string.toast_select_area);
            return false;
        }

        if (StringUtils.isEmpty(et_street.getText().toString())) {
            toast(R.string.toast_fill_in_street);
            return false;
        }
        return true;
    }

    private void updateAddress() {
        final LoadingDialog loadingDialog = showLoadingDialog("正在修改店铺地址...", true);
        DeliveryRangeRequest req = new DeliveryRangeRequest();
        // Province, city and district are sent as names, not codes, along with the street text as
        // typed.
        req.setProvince(mCurrentProvince.getName());
        req.setCity(mCurrentCity.getName());
        // Same rule as the draft: the district name, or an empty string when none was chosen.
        req.setArea(mCurrentQuarter == null ? "" : mCurrentQuarter.getName());
        req.setStreet(et_street.getText().toString());
        ApiClient.request(this, req, new ResponseCallback2() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String msg) {
                // The loading dialog opened above is closed through cancelLoadingDialog in both
                // outcomes.
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    // Only the province and area names from the response are copied into the
                    // cached user info before it is saved. The caller then receives RESULT_OK and
                    // this screen closes. On failure the screen stays open, so the user can retry
                    // with the same button.
                    DeliveryRangeData data = response.getObject(DeliveryRangeData.class);
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    userInfo.setProvinceName(data.getProvinceName());
                    userInfo.setAreaName(data.getAreaName());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast("保存数据失败，请重试！");
                }
            }
        });
    }

    private void setUpView() {
        // The labels and the street field are filled straight from the extras. The selection
        // objects stay null until the response from getArealistByAddress matches them.
        tv_city.setText(getIntent().getStringExtra(EXTRA_CITY));
        tv_province.setText(getIntent().getStringExtra(EXTRA_PROVINCE));
        tv_area.setText(getIntent().getStringExtra(EXTRA_AREA));
        et_street.setText(getIntent().getStringExtra(EXTRA_ADDRESS));
        // The same three extras are passed on as names to match against the returned lists.
        getArealistByAddress(getIntent().getStringExtra(EXTRA_PROVINCE), getIntent().getStringExtra(EXTRA_CITY), getIntent().getStringExtra(EXTRA_AREA));
    }

    /**
     * The parameters named provinceCode, cityCode and districtCode are matched against getName().
     * The extras passed by setUpView must therefore hold the province, city and district names.
     * If nothing matches, that selection stays null, and checkInput blocks saving until the user
     * picks again.
     */
    private void getArealistByAddress(final String provinceCode, final String cityCode, final String districtCode) {
        // One request carries all three names and returns provinces, cities and districts
        // together.
        final LoadingDialog loadingDialog = showLoadingDialog("获取省市区...", true);
        GetAreaListRequest areaListRequest = new GetAreaListRequest();
        areaListRequest.setProvinceCode(provinceCode);
        areaListRequest.setCityCode(cityCode);
        areaListRequest.setDistrictCode(districtCode);
        ApiClient.request(this, areaListRequest, new ResponseCallback2() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String msg) {
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    AreaListResponse res = response.getObject(AreaListResponse.class);
                    // Each level's list replaces its cache and dialog data before its match loop.
                    // Later taps can then reuse it when the first entry's parent code fits the
                    // matched selection. A failed response changes no list or selection and shows
                    // no retry prompt.
                    mProvinceList = res.getProvinces();
                    mProvinceSelectDialog.setData(mProvinceList);
                    for (Province province : mProvinceList) {
                        if (province.getName().equals(provinceCode)) {
                            mCurrentProvince = province;
                            break;
                        }
                    }
                    mCityList = res.getCities();
                    mCitySelectDialog.setData(mCityList);
                    for (City2 city : mCityList) {
                        if (city.getName().equals(cityCode)) {
                            mCurrentCity = city;
                            break;
                        }
                    }
                    mQuarterList = res.getDistricts();
                    mAreaSelectDialog.setData(mQuarterList);
                    for (District district : mQuarterList) {
                        if (district.getName().equals(districtCode)) {
                            mCurrentQuarter = district;
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initPCADialog() {
        // The dialogs are built with the current, still-empty lists. Later responses reassign the
        // fields, so the new lists reach the dialogs only through setData.
        mProvinceSelectDialog = new SelectDialog<Province>(this, mProvinceList);
        mCitySelectDialog = new SelectDialog<City2>(this, mCityList);
        mAreaSelectDialog = new SelectDialog<District>(this, mQuarterList);
        // Confirming a province keeps the city and district when the current city already belongs
        // to it; otherwise both are cleared along with their labels. For example, picking the same
        // province again changes nothing below it.
        mProvinceConfirmListener = new OnConfirmListener<Province>() {

            @Override
            public void onConfirm(Province data) {
                mCurrentProvince = data;
                tv_province.setText(mCurrentProvince.getName());
                if (mCurrentCity != null) {
                    if (!mCurrentCity.getProvinceCode().equals(mCurrentProvince.getCode())) {
                        tv_city.setText("");
                        mCurrentCity = null;
                        tv_area.setText("");
                        mCurrentQuarter = null;
                    }
                }
            }
        };
        mProvinceSelectDialog.setOnConfirmListener(mProvinceConfirmListener);
        // Confirming a city clears the district and its label only when the district's city code
        // differs from the new city's code.
        mCityConfirmListener = new OnConfirmListener<City2>() {

            @Override
            public void onConfirm(City2 data) {
                mCurrentCity = data;
                tv_city.setText(mCurrentCity.getName());
                if (mCurrentQuarter != null) {
                    if (!mCurrentQuarter.getCityCode().equals(mCurrentCity.getCode())) {
                        mCurrentQuarter = null;
                        tv_area.setText("");
                    }
                }
            }
        };
        mCitySelectDialog.setOnConfirmListener(mCityConfirmListener);
        mAreaConfirmListener = new OnConfirmListener<District>() {

            @Override
            public void onConfirm(District data) {
                mCurrentQuarter = data;
                // The label shows the district name, matching what AddressDraft.area and the
                // update request send.
                tv_area.setText(mCurrentQuarter.getName());
            }
        };
        mAreaSelectDialog.setOnConfirmListener(mAreaConfirmListener);
    }
}
