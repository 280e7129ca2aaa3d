/*
 * Shows a customer ranking with an avatar, name, progress bar and label per Customer, all driven
 * by the current sort type. getSortValue gives the bar's number and getSortLabel its text, and
 * each row's bar is scaled against the first customer's value. setSortType only stores the type,
 * so it should be called before setCustomers, whose refresh redraws the rows with it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.ui.activity.CustomerRankingListActivity;

import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.Locale;

public class CustomerRankingListAdapter extends ListenerAdapter<RecyclerView.ViewHolder> {
    private RealmResults<Customer> customers;
    private LayoutInflater inflater;
    private CustomerRankingListActivity activity;
    private String sortType;

    public CustomerRankingListAdapter(CustomerRankingListActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Order payment time shows the order count, e.g. "12单"; both money and quantity sorts show the
     * money total to two decimals, e.g. "35.50元"; total_customer and unknown types show nothing.
     */
    private String getSortLabel(Customer customer) {
        String label;
        // sortType must be set before any row binds, since a switch on a null String throws
        // NullPointerException.
        switch (sortType) {
            case "order_payment_time":
                label = String.format(Locale.CHINA, "%1$d单", customer.getOrderTotal());
                break;
            case "order_total_money":
            case "order_total_quantity":
                label = String.format(Locale.CHINA, "%.2f元", customer.getMoneyTotal());
                break;
            case "total_customer":
            default:
                label = "";
                break;
        }
        return label;
    }

    private void bindItem(CustomerRankingItemViewHolder holder, Customer customer, int position) {
        Glide.with(this.activity)
                .load(customer.getAvatar())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvItemAvatar);
        holder.mTvItemName.setText(customer.getDisplayName());
        int sortVal = getSortValue(customer);
        // Row 0 is its own maximum and so shows a full bar; any other row is measured against
        // customer 0, e.g. a top value of 200 and a value of 50 fill a quarter of the bar.
        int sortMax = sortVal;
        if (position > 0) {
            Customer topCustomer = customers.get(0);
            sortMax = getSortValue(topCustomer);
        }

        holder.mBarProgress.setMax(sortMax);
        holder.mBarProgress.setProgress(sortVal);
        holder.mTvProgress.setText(getSortLabel(customer));

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Unlike the order list, this uses the adapter position at click time.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Mirrors getSortLabel's cases with integers for the progress bar; total_customer and unknown
     * types give 0 for every row.
     */
    private int getSortValue(Customer customer) {
        int value;
        switch (sortType) {
            case "order_payment_time":
                value = customer.getOrderTotal();
                break;
            case "order_total_money":
            case "order_total_quantity":
                double moneyTotal = customer.getMoneyTotal();
                // intValue drops the fraction, so a total of 123.99 gives a bar value of 123.
                value = new BigDecimal(moneyTotal).intValue();
                break;
            case "total_customer":
            default:
                value = 0;
                break;
        }

        return value;
    }

    public void setCustomers(RealmResults<Customer> customers) {
        this.customers = customers;

        // Passing null stores it without refreshing, so rows already shown stay until the next
        // refresh.
        if (customers != null) {
            notifyDataSetChanged();
        }
    }

    public void setSortType(String type) {
        sortType = type;
    }

    @Override
    public int getItemCount() {
        // Results that are no longer valid, for example after their Realm closes, count as empty
        // so that no row reads them.
        return customers != null && customers.isValid() ? customers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Customer customer = customers.get(position);
        CustomerRankingItemViewHolder vh = (CustomerRankingItemViewHolder) holder;
        bindItem(vh, customer, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.view_item_customer_ranking, parent, false);
        return new CustomerRankingItemViewHolder(itemView);
    }
}
