/*
 * Shows the store categories a user can pick while registering a store, and holds back the next
 * step behind a protocol checkbox. onCreate restores the chosen type and the list and builds the
 * adapter. onActivityCreated attaches the adapter to the list and fetches categories only when
 * none were restored. Item taps update checkedType and invalidate the options menu, so
 * isNextStepEnabled is asked again. The fetch moves the StatefulLayout through progress, content,
 * empty and error, and tapping that layout retries the fetch. onNextStep hands checkedType to the
 * inherited listener only while the checkbox is ticked.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.StoreType;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreTypeAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
public class RegisterStoreCategoryFragment extends BaseConfirmFragment implements OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    private static final String STATE_STORE_TYPE_CHECKED = "STATE_STORE_TYPE_CHECKED";
    private static final String STATE_STORE_TYPE_LIST = "STATE_STORE_TYPE_LIST";

    @Bind(R.id.rv_store_categories)
    RecyclerView mRvStoreCategories;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.cbx_protocol)
    CheckBox mCbxProtocol;

    private List<StoreType> storeTypes;
    private StoreTypeAdapter adapter;
    /**
     * Type currently selected. 3 is used before any tap and after a restore that lacks the key,
     * and only -1 would disable the next step.
     */
    private int checkedType = 3;

    public RegisterStoreCategoryFragment() {
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, so the
     * StatefulLayout and the adapter are touched only from the UI thread. Clearing subscriptions5
     * first keeps only the newest request there when the user retries.
     */
    private void fetchStoreTypes() {
        subscriptions5.clear();
        subscriptions5.add(DataRepository.getInstance().fetchStoreTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<StoreType>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchStoreTypes onError %1$s", throwable.getMessage());
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getContext(), throwable));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response2<List<StoreType>> response) {
                        // Code 0 means success. Any other code shows response.message as the error
                        // instead of the list. A successful but empty list shows the empty state
                        // and leaves the adapter unchanged.
                        if (response.code == 0) {
                            storeTypes = response.data;
                            if (storeTypes.isEmpty()) {
                                mViewStateful.showEmpty();
                            } else {
                                mViewStateful.showContent();
                                adapter.setStoreTypes(storeTypes);
                            }
                        } else {
                            mViewStateful.setErrorText(response.message);
                            mViewStateful.showError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    @Override
    protected boolean isOptionsMenuEnabled() {
        return true;
    }

    @Override
    protected boolean isNextStepEnabled() {
        // Since checkedType starts at 3, the step is enabled from the start. The protocol check in
        // onNextStep is what actually stops the user from moving on.
        return checkedType != -1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter already exists, because onCreate builds it before any view, and it may
        // already hold a restored list and selection.
        mRvStoreCategories.setAdapter(adapter);
        mRvStoreCategories.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvStoreCategories.addItemDecoration(new DividerItemDecoration2(getContext(), false));

        // Every change of the protocol box makes the activity rebuild its options menu.
        mCbxProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getActivity().invalidateOptionsMenu();
            }
        });

        mViewStateful.setOnScreenClickRefreshListener(this);

        // A list restored from saved state is reused. The request runs only on a first start or
        // when the earlier fetch produced nothing.
        if (storeTypes == null || storeTypes.isEmpty()) {
            fetchStoreTypes();
        }

        getActivity().setTitle(getString(R.string.title_fragment_register_store_category));

        // This runs after the listener is attached, so ticking the box here also invalidates the
        // menu if it was unchecked.
        mCbxProtocol.setChecked(true);
    }

    @OnClick(R.id.tv_protocol)
    public void onClick() {
        startActivity(ActivityIntents.webPageIntent("http://www.store.example/mall/protocol.html"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the saved type falls back to 3 if the key is missing. The list may come
        // back null, and the adapter is given it as is.
        if (savedInstanceState != null) {
            checkedType = savedInstanceState.getInt(STATE_STORE_TYPE_CHECKED, 3);
            storeTypes = savedInstanceState.getParcelableArrayList(STATE_STORE_TYPE_LIST);
        }

        // Building the adapter in onCreate lets the same instance, with its selection already set,
        // be attached each time the view is created.
        adapter = new StoreTypeAdapter(this);
        adapter.setSelectedType(checkedType);
        adapter.setStoreTypes(storeTypes);
        adapter.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_store_category, container, false);
        // Fills the @Bind fields from the inflated view. They are null before this call and are
        // cleared again in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Maps the tapped position to its type through storeTypes. For example, tapping a row of
        // type 5 while checkedType is 3 stores 5, moves the adapter's highlight and refreshes the
        // menu. Tapping the row that is already selected does nothing.
        int type = storeTypes.get(position).getType();
        if (checkedType != type) {
            checkedType = type;
            adapter.setSelectedType(checkedType);
            Timber.d("onRvItemClick checkType=%1$d", type);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the list lets a recreated fragment skip the network fetch in onActivityCreated.
        outState.putInt(STATE_STORE_TYPE_CHECKED, checkedType);
        outState.putParcelableArrayList(STATE_STORE_TYPE_LIST, (ArrayList<? extends Parcelable>) storeTypes);
    }

    @Override
    public void onScreenClick(View v) {
        // Tapping the StatefulLayout repeats the whole fetch, progress state included.
        fetchStoreTypes();
    }

    @Override
    protected void onNextStep() {
        // If the protocol is unchecked, only a Snackbar is shown and the chosen type is not handed
        // to the listener.
        if (!mCbxProtocol.isChecked()) {
            Snackbar.make(mViewStateful, R.string.pribevia_open_platform_protocol, Snackbar.LENGTH_SHORT).show();
        } else {
            listener.onStepChanged(checkedType);
        }
    }

}
