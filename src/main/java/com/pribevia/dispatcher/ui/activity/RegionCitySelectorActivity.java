/*
 * Lets the user pick a city in the province given by the PROVINCE_ID extra, and returns
 * PROVINCE_ID and CITY_ID as the activity result. The rows shown come only from the local Realm
 * query in loadCities, which emits again when the data changes. fetchCities asks the repository
 * for the province's cities and uses its response only to settle the screen. Both paths end in
 * refreshEmptyState.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.CityRegion;
import com.pribevia.dispatcher.ui.adapter.recyclerview.RegionSelectAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class RegionCitySelectorActivity extends BaseAccountActivity
        implements OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.view_stateful) StatefulLayout mViewStateful;
    @Bind(R.id.rv_city) RecyclerView mRvCity;

    private int mProvinceId;

    private RegionSelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_city_selector);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // -1 marks a missing extra; the activity finishes before any query or request starts.
        mProvinceId = getIntent().getIntExtra("PROVINCE_ID", -1);
        if (mProvinceId == -1) {
            finish();
            return;
        }

        mAdapter = new RegionSelectAdapter(this, getUserInfo().getCityId());
        mAdapter.setListener(this);

        mRvCity.setHasFixedSize(true);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mAdapter);

        mViewStateful.setOnScreenClickRefreshListener(this);

        // The local query starts first, so stored cities can appear while the request runs.
        loadCities();

        fetchCities();
    }

    private void fetchCities() {
        addUserCancelableSubscriptions(getDataRepository().fetchCities(mProvinceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is set before refreshEmptyState so the error view carries
                        // it. If cities are already shown, the content stays.
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        refreshEmptyState();
                    }

                    @Override
                    public void onNext(Response2<Integer> countResponse) {
                        Timber.d("fetchCities count = %1$d", countResponse.data);

                        refreshEmptyState();
                    }

                    @Override
                    public void onStart() {
                        // Progress replaces the screen only when the adapter is empty, so a retry
                        // keeps an existing list visible.
                        if (mAdapter.getItemCount() <= 0) {
                            mViewStateful.showProgress();
                        }
                    }
                }));
    }

    private void refreshEmptyState() {
        // An empty adapter shows the error view, not an empty state, after a failed request and
        // after a successful one alike.
        if (mAdapter.getItemCount() <= 0) {
            mViewStateful.showError();
        } else {
            mViewStateful.showContent();
        }
    }

    private void loadCities() {
        addUserCancelableSubscriptions(getUserRealm().where(CityRegion.class)
                .equalTo("provinceId", Integer.valueOf(mProvinceId))
                .findAllSortedAsync("cityId", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<CityRegion>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<CityRegion> cityRegions) {
                        // Drops emissions made before the async query has loaded, so an unloaded
                        // result never reaches the adapter as an empty list.
                        return cityRegions.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<CityRegion>, List<CityRegion>>() {
                    @Override
                    public List<CityRegion> call(RealmResults<CityRegion> cityRegions) {
                        // The selected city comes first, then the rest in ascending cityId.
                        // Example: ids 3, 5, 7 with 5 selected give 5, 3, 7. If the selected id is
                        // not in this province, the order stays 3, 5, 7.
                        List<CityRegion> regions = new ArrayList<>();

                        // 加入选中的
                        final int selectedCityId = getUserInfo().getCityId();
                        CityRegion selectedRegion = cityRegions.where()
                                .equalTo("cityId", Integer.valueOf(selectedCityId))
                                .findFirst();
                        if (selectedRegion != null) {
                            regions.add(selectedRegion);
                        }

                        // 加入剩余的(不包括选中的)
                        for (CityRegion region : cityRegions) {
                            if (region.getCityId() != selectedCityId) {
                                // Each row other than the selected one is copied into a new
                                // CityRegion carrying only name, province id and city id.
                                CityRegion copyRegion = new CityRegion();
                                copyRegion.setName(region.getName());
                                copyRegion.setProvinceId(region.getProvinceId());
                                copyRegion.setCityId(region.getCityId());
                                regions.add(copyRegion);
                            }
                        }

                        return regions;
                    }
                })
                .subscribe(new Action1<List<CityRegion>>() {
                    @Override
                    public void call(List<CityRegion> cityRegions) {
                        Timber.d("loadCities size = %1$d", cityRegions.size());
                        mAdapter.setRegions(cityRegions);

                        refreshEmptyState();
                    }
                }));
    }

    @Override
    public void onScreenClick(View view) {
        // A retry repeats only the request; the local query subscription stays active.
        fetchCities();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        CityRegion region = mAdapter.getRegion(position);

        Intent intent = new Intent();
        intent.putExtra("PROVINCE_ID", region.getProvinceId());
        intent.putExtra("CITY_ID", region.getCityId());
        // RegionProvinceSelectorActivity passes this intent on unchanged as its own result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
