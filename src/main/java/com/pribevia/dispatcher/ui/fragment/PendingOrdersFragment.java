package com.pribevia.dispatcher.ui.fragment;

import timber.log.Timber;
import android.content.Context;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Order2;
import com.pribevia.dispatcher.data.realm.RealmFactory;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

import rx.Observable;

/**
 * 待处理订单列表
 */
public class PendingOrdersFragment extends BaseOrdersFragment {

    private Realm pendingOrderRealm;

    @Override
    protected Observable<Response2<Integer>> fetchOrders(final int page) {
        Timber.d("fetchOrders page = %1$d", page);
        return DataRepository.getInstance().fetchPendingOrders(page);
    }

    @Override
    protected RealmQuery<Order2> getOrdersQuery() {
        return pendingOrderRealm.where(Order2.class);
    }

    @Override
    protected void closeRealm() {
        // The base Realm is closed first, then pendingOrderRealm when it is not closed yet.
        super.closeRealm();

        if (pendingOrderRealm != null && !pendingOrderRealm.isClosed()) {
            pendingOrderRealm.close();
            pendingOrderRealm = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pendingOrderRealm = RealmFactory.getPendingOrderRealm();
    }

    /**
     * Any change to pendingOrderRealm re-reports the order count.
     */
    private RealmChangeListener<Realm> changeListener = new RealmChangeListener<Realm>() {
        @Override
        public void onChange(Realm element) {
            Timber.d("RealmChangeListener onChange");
            loadOrders();
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // The count is reported immediately instead of waiting for the first change.
        loadOrders();

        // This is passed to addChangeListener in onStart and to removeChangeListener in onStop, keeping the two calls paired
        // across start/stop cycles.
        pendingOrderRealm.addChangeListener(changeListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        pendingOrderRealm.removeChangeListener(changeListener);
    }

    @Override
    protected void updateStatefulView() {
        super.updateStatefulView();

        // The count is reported only while the fragment is visible.
        if (isVisible()) {
            loadOrders();
        }
    }

    // Report the current number of listed orders
    private void loadOrders() {
        // This reports the adapter's item count and issues no query.
        listener.onWaitingCountChanged(getAdapter().getItemCount());
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.empty_text_orders_pending);
    }
}
