/*
 * Lists cashier orders. Pages come from DataRepository.fetchCashOrders, and the local query runs
 * on a separate Realm from RealmFactory.getCashierOrderRealm, which is opened in onAttach and
 * closed together with the base Realm.
 */
package com.pribevia.dispatcher.ui.fragment;

import timber.log.Timber;
import android.content.Context;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Order2;
import com.pribevia.dispatcher.data.realm.RealmFactory;

import io.realm.Realm;
import io.realm.RealmQuery;

import rx.Observable;

/**
 * 收银订单列表
 */
public class CashierOrdersFragment extends BaseOrdersFragment {

    /**
     * Null before onAttach and again after closeRealm.
     */
    private Realm cashierOrderRealm;

    @Override
    protected Observable<Response2<Integer>> fetchOrders(final int page) {
        Timber.d("fetchOrders page = %1$d", page);
        return DataRepository.getInstance().fetchCashOrders(page);
    }

    @Override
    protected RealmQuery<Order2> getOrdersQuery() {
        // cashierOrderRealm is only set in onAttach, so this must not run before attach.
        return cashierOrderRealm.where(Order2.class);
    }

    @Override
    protected void closeRealm() {
        super.closeRealm();

        // The null and closed checks let repeated calls pass over a Realm that is already gone.
        if (cashierOrderRealm != null && !cashierOrderRealm.isClosed()) {
            cashierOrderRealm.close();
            cashierOrderRealm = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach opens an instance, which is paired with closeRealm.
        cashierOrderRealm = RealmFactory.getCashierOrderRealm();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.empty_text_orders_cashier);
    }
}
