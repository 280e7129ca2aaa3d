/*
 * Lets the user pick a store's delivery radius from five fixed options, enables saving while it
 * differs from the stored radius, and buildParams sends it under the key radius.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import java.util.Map;

public class StoreDispatchingScopeSettingActivity extends BaseStoreSettingActivity {

    private static final String[] spinnerLabels = {"不配送", "500M", "3KM", "5KM", "10KM"};
    /**
     * Parallel to spinnerLabels: index i of one matches index i of the other, so a spinner
     * position maps straight to a radius, e.g. position 2 gives 3.
     */
    private static final double[] radiusOptions = {0, .5, 3, 5, 10};

    @Bind(R.id.spinner_coverage_area)
    Spinner mSpinnerCoverageArea;

    /** 外卖配置 */
    double radius;

    @Override
    boolean isSaveEnabled() {
        // Exact double comparison with the stored radius, so choosing the option equal to it
        // disables saving again.
        return radius != getStore().getRadius();
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_store_dispatching_scope_setting;
    }

    @Override
    Map<String, Object> buildParams(Map<String, Object> params) {
        params.put("radius", radius);
        return params;
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        radius = getStore().getRadius();
        // 覆盖范围
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                spinnerLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCoverageArea.setAdapter(adapter);
        mSpinnerCoverageArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                radius = radiusOptions[position];
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Finds the option equal to the stored radius, e.g. 5 gives index 3; if none matches, i
        // ends at 5 and the spinner keeps its default position.
        int i = 0;
        for (; i < radiusOptions.length; i++) {
            if (radius == radiusOptions[i]) {
                break;
            }
        }
        if (i < radiusOptions.length) {
            mSpinnerCoverageArea.setSelection(i);
        }
    }
}
