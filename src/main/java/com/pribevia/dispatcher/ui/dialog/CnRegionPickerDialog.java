/*
 * Bottom-sheet dialog with three linked wheels for province, city and district. setSelectedRegion
 * loads the province tree and preselects entries by exact name, falling back to the first entry at
 * each level. Later wheel scrolls cascade downward: a new province resets city and district to
 * index 0, and a new city resets district. Confirm dismisses the sheet and reports the three
 * names, using "" for district when the chosen city has none.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.City;
import com.pribevia.dispatcher.data.model.District2;
import com.pribevia.dispatcher.data.model.Province3;

import java.util.List;

/**
 * 中国地区选择
 */
public class CnRegionPickerDialog extends ExpandedBottomSheetDialog implements WheelPicker.OnItemSelectedListener {

    private View contentView;

    /**
     * The three wheels share this class as their listener; onItemSelected tells them apart by
     * identity.
     */
    private WheelPicker provincePicker;
    private WheelPicker cityPicker;
    private WheelPicker districtPicker;

    private List<Province3> provinces;

    private Province3 selectedProvince;
    private City selectedCity;
    /**
     * Stays null whenever the selected city has no districts.
     */
    private District2 selectedDistrict;

    /**
     * Track the wheel positions of the current selection.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    private OnRegionConfirmListener listener;

    /**
     * Set false while setSelectedRegion fills the wheels, so their selection callbacks cannot
     * overwrite the matched selection.
     */
    private boolean callbacksEnabled = true;

    public CnRegionPickerDialog(Context context) {
        this(context, 0);
    }

    public CnRegionPickerDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.view_bottom_sheet_cn_region_picker, null);
        contentView.findViewById(R.id.btn_confirm)
                   .setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The sheet is dismissed before the listener runs.
                           dismiss();
                           if (listener != null) {
                               String district = selectedDistrict == null ? "" : selectedDistrict.name;
                               // selectedProvince and selectedCity must already be set, either by
                               // setSelectedRegion or by a province wheel selection, because their
                               // names are read here.
                               listener.onRegionConfirm(selectedProvince.name, selectedCity.name, district);
                           }
                       }
                   });
        provincePicker = (WheelPicker) contentView.findViewById(R.id.wp_province);
        provincePicker.setOnItemSelectedListener(this);
        cityPicker = (WheelPicker) contentView.findViewById(R.id.wp_city);
        cityPicker.setOnItemSelectedListener(this);
        districtPicker = (WheelPicker) contentView.findViewById(R.id.wp_district);
        districtPicker.setOnItemSelectedListener(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, params);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Ignores every wheel event while setSelectedRegion is filling the wheels.
        if (!callbacksEnabled) {
            return;
        }
        if (provincePicker == picker) {
            selectedProvince = (Province3) data;
            provinceIndex = position;
            // A province change always restarts the lower wheels at their first entry.
            cityIndex = 0;
            districtIndex = 0;
            List<City> cities = selectedProvince.cities;
            // Each province is expected to have at least one city, because index 0 is read
            // directly.
            selectedCity = cities.get(cityIndex);
            // The position is set before the data, the same order setSelectedRegion uses.
            cityPicker.setSelectedItemPosition(cityIndex);
            cityPicker.setData(cities);
            List<District2> districts = selectedCity.districts;
            // A city without districts hides the district wheel and leaves selectedDistrict null,
            // so confirm sends "".
            if (districts == null || districts.size() == 0) {
                selectedDistrict = null;
                districtPicker.setVisibility(View.GONE);
            } else {
                selectedDistrict = districts.get(districtIndex);
                districtPicker.setVisibility(View.VISIBLE);
                districtPicker.setSelectedItemPosition(districtIndex);
                districtPicker.setData(districts);
            }
        }
        // Same district handling as the province branch, but it keeps the chosen city instead of
        // jumping to the first one.
        if (cityPicker == picker) {
            cityIndex = position;
            districtIndex = 0;
            selectedCity = (City) data;
            List<District2> districts = selectedCity.districts;
            if (districts == null || districts.size() == 0) {
                selectedDistrict = null;
                districtPicker.setVisibility(View.GONE);
            } else {
                selectedDistrict = districts.get(districtIndex);
                districtPicker.setVisibility(View.VISIBLE);
                districtPicker.setSelectedItemPosition(districtIndex);
                districtPicker.setData(districts);
            }
        }
        // Only the district changes; the wheels above it are untouched.
        if (districtPicker == picker) {
            districtIndex = position;
            selectedDistrict = (District2) data;
        }
    }

    public void setListener(OnRegionConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list returns without touching the current state. Names are matched with
     * exact equals, and an empty or unmatched name selects index 0 at that level. For example,
     * province "X" not in the list selects provinces.get(0) and then searches that province's
     * cities.
     */
    public void setSelectedRegion(List<Province3> provinces, String province, String city, String district) {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        this.provinces = provinces;
        selectedProvince = null;
        selectedCity = null;
        selectedDistrict = null;
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        if (!TextUtils.isEmpty(province)) {
            for (int i = 0; i < this.provinces.size(); i++) {
                if (this.provinces.get(i).name.equals(province)) {
                    provinceIndex = i;
                    selectedProvince = this.provinces.get(i);
                    break;
                }
            }
        }
        // Either no province name was given or it matched nothing.
        if (selectedProvince == null) {
            selectedProvince = this.provinces.get(0);
        }
        // The city list always comes from the resolved province, so a city name is only found
        // inside that province.
        List<City> cities = selectedProvince.cities;
        if (!TextUtils.isEmpty(city)) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).name.equals(city)) {
                    cityIndex = i;
                    selectedCity = cities.get(i);
                    break;
                }
            }
        }
        // Falls back to the first city, which assumes the province has at least one city.
        if (selectedCity == null) {
            selectedCity = cities.get(0);
        }
        // For example, a city with districts [A, B] and district "B" gives districtIndex 1. With
        // district null, nothing matches, so A is used and districtIndex is 0.
        List<District2> districts = selectedCity.districts;
        // When the city has no districts, the loop is skipped and selectedDistrict stays null.
        if (districts != null && districts.size() > 0) {
            for (int i = 0; i < districts.size(); i++) {
                if (districts.get(i).name.equals(district)) {
                    districtIndex = i;
                    selectedDistrict = districts.get(i);
                    break;
                }
            }
            if (selectedDistrict == null) {
                selectedDistrict = districts.get(0);
            }
        }
        // 设置数据期间不响应选中回调
        callbacksEnabled = false;
        // The wheels get the resolved indices; the province list must not be empty here, which the
        // early return guarantees.
        provincePicker.setSelectedItemPosition(provinceIndex);
        provincePicker.setData(this.provinces);
        cityPicker.setSelectedItemPosition(cityIndex);
        cityPicker.setData(cities);
        // Visibility must follow the resolved city, since the district wheel may still be hidden
        // from an earlier call.
        if (districts == null || districts.size() == 0) {
            districtPicker.setVisibility(View.GONE);
        } else {
            districtPicker.setVisibility(View.VISIBLE);
            districtPicker.setSelectedItemPosition(districtIndex);
            districtPicker.setData(districts);
        }
        // Callbacks are re-enabled only after every wheel holds its final data and position.
        callbacksEnabled = true;
    }

    public interface OnRegionConfirmListener {
        void onRegionConfirm(String province, String city, String district);
    }
}
