/*
 * Binds CustomerInfo entries to customer list rows. initViewHoler looks up the row's child views
 * by id and stores them in fields. setViewHolerValues then fills those fields from the list entry,
 * so it depends on initViewHoler having run for the same view.
 */
package com.pribevia.dispatcher.busi.customer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.CustomerInfo;

import java.util.List;

public  class CustomerListViewHolder extends BaseAdapterViewHolder<CustomerInfo> {

    private ImageView customerAvator;
    private TextView customerName;
    private ImageView customerPik;
    private TextView groupTag;
    private View itemContainer;

    public CustomerListViewHolder(Context context, List<CustomerInfo> customerInfo) {
        super(context, customerInfo);
    }


    @Override
    public void initViewHoler(final int position, View view) {
        customerAvator = (ImageView) view.findViewById(R.id.customer_list_avator);
        customerName = (TextView) view.findViewById(R.id.customer_list_name);
        customerPik = (ImageView) view.findViewById(R.id.customer_list_pik);
        groupTag = (TextView) view.findViewById(R.id.customer_list_group_tag);
        itemContainer =  view.findViewById(R.id.layout_surface);
    }

    @Override
    public void setViewHolerValues(int position, View view) {
        // A null entry leaves the views as they are, so a reused row keeps its previous contents.
        CustomerInfo info = list.get(position);

        if (info != null) {
            // The avatar URL, the ic_empty resource, a 180 by 180 size and customerAvator are
            // passed through the g_2 call chain.
            g_2.b(context).a(info.getAvatarUrl())
                    .b(R.drawable.ic_empty).e(R.drawable.ic_empty).c().a().a(180, 180).a(customerAvator);
            customerName.setText(info.getName());

            // Only pik status 1 shows the marker. Any other value uses INVISIBLE rather than GONE,
            // so the marker keeps its space and rows stay aligned.
            if (info.getPikStatus()== 1) {
                customerPik.setVisibility(View.VISIBLE);
            } else {
                customerPik.setVisibility(View.INVISIBLE);
            }
        }
    }
}
