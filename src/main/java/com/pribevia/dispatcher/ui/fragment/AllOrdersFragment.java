package com.pribevia.dispatcher.ui.fragment;

import timber.log.Timber;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Order2;

import io.realm.RealmQuery;

import rx.Observable;

/**
 * 全部订单列表
 */
public class AllOrdersFragment extends BaseOrdersFragment {

    @Override
    protected Observable<Response2<Integer>> fetchOrders(int page) {
        // Page numbers are passed through unchanged.
        Timber.d("fetchOrders page = %1$d", page);
        return DataRepository.getInstance().fetchAllOrders(page);
    }

    @Override
    protected RealmQuery<Order2> getOrdersQuery() {
        // Unlike the cashier and pending lists, this one queries the realm from getUserRealm
        // instead of holding its own.
        return getUserRealm().where(Order2.class);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.empty_text_orders_all);
    }
}
