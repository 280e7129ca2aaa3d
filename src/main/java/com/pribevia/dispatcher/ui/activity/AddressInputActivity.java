/*
 * Lets the user pick a province, city and district from a region picker dialog and type a street,
 * then returns all four to the caller as a result intent. Starting values come from the launching
 * intent's extras. On recreation, saved state overrides them and also carries the loaded region
 * list, so the list is fetched only when it is absent. Region data loads on an IO thread and is
 * fed into the picker, while the StatefulLayout shows progress, an error that can be tapped to
 * retry, or the content. The confirm menu item is enabled only while the trimmed street is
 * non-empty.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.model.Province3;
import com.pribevia.dispatcher.ui.dialog.CnRegionPickerDialog;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.SimpleTextWatcher;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressInputActivity extends BaseAccountActivity implements CnRegionPickerDialog.OnRegionConfirmListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_district)
    TextView mTvDistrict;
    @Bind(R.id.edit_street)
    AppCompatEditText mEditStreet;
    @Bind(R.id.content_address_input)
    StatefulLayout mContentAddressInput;

    /**
     * Current region selection: it starts from the intent extras or saved state, is replaced by
     * onRegionConfirm, and is returned unchanged on confirm.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Only seeds the street box in onCreate; the result reads the edit text, not this field.
     */
    private String street;
    /**
     * Region tree emitted by loadCnRegions, or restored from saved state; null until one of those
     * sets it.
     */
    private List<Province3> regions;

    /**
     * Created once in onCreate and reused for every tap on the district row.
     */
    private CnRegionPickerDialog regionPicker;

    /**
     * Joins the three parts with no separator, e.g. "A", "B", "C" shows "ABC". Nothing is written
     * unless both province and city are non-empty, so the label otherwise keeps its current text.
     */
    private void showRegion(String selectedProvince, String selectedCity, String selectedDistrict) {
        if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity)) {
            mTvDistrict.setText(String.format(Locale.CHINA, "%1$s%2$s%3$s", selectedProvince, selectedCity, selectedDistrict));
        }
    }

    /**
     * Stores the dialog's choice and redraws the label. Invalidating the menu makes
     * onPrepareOptionsMenu run again.
     */
    @Override
    public void onRegionConfirm(String selectedProvince, String selectedCity, String selectedDistrict) {
        Timber.i("onRegionSelected: %1$s-%2$s-%3$s", selectedProvince, selectedCity, selectedDistrict);
        province = selectedProvince;
        city = selectedCity;
        district = selectedDistrict;

        // No district given: fall back to the municipal-district label
        if (district == null || TextUtils.isEmpty(district)) {
            // Both copies are replaced: the parameter feeds the label below, and the field is what
            // confirm returns.
            selectedDistrict = "市辖区";
            district = "市辖区";
        }

        showRegion(selectedProvince, selectedCity, selectedDistrict);
        supportInvalidateOptionsMenu();
    }

    /**
     * Registered through addUserCancelableSubscriptions. The work runs on the IO scheduler and the
     * callbacks run on the main thread, where the view calls inside them must happen. Called from
     * onCreate when no list was restored, and again on each tap of the error screen.
     */
    private void loadRegions() {
        addUserCancelableSubscriptions(DataHelper.getInstance().loadCnRegions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Province3>>() {

                    // Subscriber.onStart runs on the subscribing thread when subscribe is called,
                    // before any IO work, so the progress state appears first.
                    @Override
                    public void onStart() {
                        mContentAddressInput.showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "loadRegions onError=%1$s", e.getMessage());
                        // The message is derived from the throwable by AppUtils. The error
                        // screen's tap leads back here through onScreenClick.
                        mContentAddressInput.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        mContentAddressInput.showError();
                    }

                    @Override
                    public void onNext(List<Province3> regions) {
                        onRegionsLoaded(regions);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    void onRegionsLoaded(List<Province3> regions) {
                        // The outer field must be named explicitly because the parameter shadows
                        // it. Storing the list lets onSaveInstanceState keep it.
                        AddressInputActivity.this.regions = regions;
                        // Primes the picker with the current selection before the content is
                        // revealed.
                        regionPicker.setSelectedRegion(regions, province, city, district);
                        mContentAddressInput.showContent();
                    }
                }));
    }

    @OnClick({R.id.view_district})
    public void onClick() {
        // The keyboard is hidden first, and the picker is shown 100 ms later through a runnable
        // posted on the layout.
        InputUtils.hideKeyboard(this);
        mContentAddressInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (regionPicker != null) {
                    regionPicker.show();
                }
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_input);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        province = getIntent().getStringExtra("PROVINCE_NAME");
        city = getIntent().getStringExtra("CITY_NAME");
        district = getIntent().getStringExtra("DISTRICT_NAME");
        street = getIntent().getStringExtra("STREET_NAME");

        // Saved state overrides the extras for the three region parts only. The restored list is
        // null if nothing had loaded before saving.
        if (savedInstanceState != null) {
            regions = savedInstanceState.getParcelableArrayList("STATE_REGION_DATA");
            province = savedInstanceState.getString("STATE_PROVINCE");
            city = savedInstanceState.getString("STATE_CITY");
            district = savedInstanceState.getString("STATE_DISTRICT");
        }

        mEditStreet.setText(street);
        // Puts the cursor after the prefilled street.
        mEditStreet.setSelection(mEditStreet.length());
        // Every edit re-runs onPrepareOptionsMenu, so the confirm item tracks whether the street
        // is blank.
        mEditStreet.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                supportInvalidateOptionsMenu();
            }
        });

        mContentAddressInput.setOnScreenClickRefreshListener(this);
        //region数据选择对话框
        regionPicker = new CnRegionPickerDialog(getActivity());
        regionPicker.setListener(this);
        // Reusing a restored list skips both the network load and the progress screen.
        if (regions == null) {
            loadRegions();
        } else {
            regionPicker.setSelectedRegion(regions, province, city, district);
        }

        // Draws the label from the starting values; with an empty province or city the label is
        // left as laid out.
        showRegion(province, city, district);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selectHandled = false;
        switch (item.getItemId()) {
            case R.id.action_confirm:
                // The region fields are returned as stored and the street is trimmed, e.g. "  Main
                // St " becomes "Main St".
                Intent data = new Intent().putExtra("PROVINCE_NAME", province)
                        .putExtra("CITY_NAME", city)
                        .putExtra("DISTRICT_NAME", district)
                        .putExtra("STREET_NAME", mEditStreet.getText().toString().trim());
                setResult(Activity.RESULT_OK, data);
                finish();
                selectHandled = true;
                break;
        }
        // Only the confirm item is handled here; any other item falls through to the superclass.
        return selectHandled ? selectHandled : super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem actionConfirm = menu.findItem(R.id.action_confirm);
        String et = mEditStreet.getText().toString().trim();
        // A street of only spaces trims to empty and keeps confirm disabled. The region is not
        // checked here.
        actionConfirm.setEnabled(!TextUtils.isEmpty(et));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast succeeds only when regions is an ArrayList or null, i.e. whatever loadCnRegions
        // emitted or getParcelableArrayList restored.
        outState.putParcelableArrayList("STATE_REGION_DATA", (ArrayList<? extends Parcelable>) regions);
        outState.putString("STATE_PROVINCE", province);
        outState.putString("STATE_CITY", city);
        outState.putString("STATE_DISTRICT", district);
    }

    @Override
    public void onScreenClick(View v) {
        // Retry hook registered on the StatefulLayout in onCreate.
        loadRegions();
    }
}
