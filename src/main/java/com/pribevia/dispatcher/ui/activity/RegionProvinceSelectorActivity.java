/*
 * Lets the user pick a province and then a city, and returns the city selector's result as its
 * own. Provinces come only from the local Realm query in loadProvinces, sorted by provinceId with
 * the user's province first. fetchProvinces asks the repository for provinces and uses its
 * response only to settle the screen through refreshEmptyState. A tap opens the city selector with
 * request code 99. onActivityResult forwards an OK result and finishes, so the caller gets
 * PROVINCE_ID and CITY_ID from one pick.
 */
package com.pribevia.dispatcher.ui.activity;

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
import com.pribevia.dispatcher.data.model.Province;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.ProvinceSelectAdapter;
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

public class RegionProvinceSelectorActivity extends BaseAccountActivity
        implements OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.view_stateful) StatefulLayout mViewStateful;
    @Bind(R.id.rv_province) RecyclerView mRvProvince;

    private ProvinceSelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_province_selector);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        mAdapter = new ProvinceSelectAdapter(this, getUserInfo().getProvinceId());
        mAdapter.setListener(this);

        mRvProvince.setHasFixedSize(true);
        mRvProvince.setLayoutManager(new LinearLayoutManager(this));
        mRvProvince.setAdapter(mAdapter);

        mViewStateful.setOnScreenClickRefreshListener(this);

        // The local query starts first, so stored provinces can appear while the request runs.
        loadProvinces();

        fetchProvinces();
    }

    private void fetchProvinces() {
        addUserCancelableSubscriptions(getDataRepository().fetchProvinces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Set before refreshEmptyState so the error view shows the message; with
                        // provinces listed, the content stays.
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        refreshEmptyState();
                    }

                    @Override
                    public void onNext(Response2<Integer> provinceResponse) {
                        Timber.d("fetchProvinces count = %1$d", provinceResponse.data);

                        refreshEmptyState();
                    }

                    @Override
                    public void onStart() {
                        // Progress only when nothing is listed, so a retry after an error keeps an
                        // existing list on screen.
                        if (mAdapter.getItemCount() <= 0) {
                            mViewStateful.showProgress();
                        }
                    }
                }));
    }

    private void refreshEmptyState() {
        // An empty adapter leads to the error view, whether the request failed or succeeded.
        if (mAdapter.getItemCount() <= 0) {
            mViewStateful.showError();
        } else {
            mViewStateful.showContent();
        }
    }

    private void loadProvinces() {
        addUserCancelableSubscriptions(getUserRealm().where(Province.class)
                .findAllSortedAsync("provinceId", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<Province>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Province> provinces) {
                        // Skips emissions made before the async query has loaded, which would
                        // otherwise look like an empty list.
                        return provinces.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<Province>, List<Province>>() {
                    @Override
                    public List<Province> call(RealmResults<Province> provinces) {
                        // Example: ids 1, 2, 3 with 3 selected give 3, 1, 2. A selected id not in
                        // the results leaves plain ascending order.
                        List<Province> regions = new ArrayList<>();

                        // 加入选中的
                        final int selectedProvinceId = getUserInfo().getProvinceId();
                        Province selectedRegion = provinces.where()
                                .equalTo("provinceId", Integer.valueOf(selectedProvinceId))
                                .findFirst();
                        if (selectedRegion != null) {
                            regions.add(selectedRegion);
                        }

                        // 加入剩余的(不包括选中的)
                        for (Province region : provinces) {
                            if (region.getProvinceId() != selectedProvinceId) {
                                // Rows other than the selected one are copied into new Province
                                // objects carrying only id and name.
                                Province copyRegion = new Province();
                                copyRegion.setProvinceId(region.getProvinceId());
                                copyRegion.setName(region.getName());
                                regions.add(copyRegion);
                            }
                        }

                        return regions;
                    }
                })
                .subscribe(new Action1<List<Province>>() {
                    @Override
                    public void call(List<Province> provinces) {
                        Timber.d("loadProvinces size = %1$d", provinces.size());
                        mAdapter.setRegions(provinces);

                        refreshEmptyState();
                    }
                }));
    }

    @Override
    public void onScreenClick(View view) {
        // Retries only the request; the local query subscription is still active.
        fetchProvinces();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Province region = mAdapter.getRegion(position);

        startActivityForResult(ActivityIntents.citySelectorIntent(region.getProvinceId()), 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled city pick leaves this screen open so another province can be chosen. Request
        // code 99 identifies the city selector, whose intent with both ids is passed on unchanged
        // before this activity finishes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
