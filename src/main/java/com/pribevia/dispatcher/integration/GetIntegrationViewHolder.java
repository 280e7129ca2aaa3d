/*
 * Binds reward items to list rows, showing each one's name, the points and experience it grants,
 * and a claim button. initViewHoler caches the row's text views and must run before
 * setViewHolerValues, which fills them from the item at the given position. For an item not yet
 * received, a click sends an ActionRequest with its id through ApiClient. On success the item is
 * marked received and the button shows the claimed label on a gray background; on failure a toast
 * is shown.
 */
package com.pribevia.dispatcher.integration;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.ActionRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.IntegrationItem;
import com.pribevia.dispatcher.util.ToastUtils;

import java.util.List;

public class GetIntegrationViewHolder extends BaseAdapterViewHolder<IntegrationItem> {

    private static final String GET = "领取";

    private static final String ALREADY_GET = "已领取";

    private TextView itemNameView;
    private TextView itemInfoView;
    private TextView actionView;

    public GetIntegrationViewHolder(Context context, List<IntegrationItem> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        itemNameView = (TextView) convertView.findViewById(R.id.item_name);
        itemInfoView = (TextView) convertView.findViewById(R.id.item_info);
        actionView = (TextView) convertView.findViewById(R.id.get);
    }

    @Override
    public void setViewHolerValues(int position, View convertView) {

        final IntegrationItem item = list.get(position);

        itemNameView.setText(item.getName());
        // The item's two numbers fill the %d slots in order, so an integral of 10 and experience
        // of 5 put 10 and 5 into the text.
        String info = String.format("获得%d个积分,%d经验", item.getIntegral(), item.getExperience());
        itemInfoView.setText(info);

        // Claimed items get the gray, non-clickable claimed state, and unclaimed ones get a red
        // button with a click handler.
        if(item.isReceived()){
            actionView.setText(ALREADY_GET);
            actionView.setClickable(false);
            actionView.setBackgroundResource(R.drawable.gray_round_rect);
        }else{
            actionView.setText(GET);
            actionView.setBackgroundResource(R.drawable.red_round_rect);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionRequest request = new ActionRequest();
                    request.setId(item.getId());

                    ApiClient.sendRequest(context,request, new ResponseCallback2() {
                        @Override
                        public void onResponse(boolean isSuccess, Context context, ApiResponse apiResponse, String message) {
                            if(isSuccess){
                                // Marking the item itself received means the row shows the claimed
                                // state when it is bound again later.
                                item.setReceived(true);
                                actionView.setText(ALREADY_GET);
                                actionView.setClickable(false);
                                actionView.setBackgroundResource(R.drawable.gray_round_rect);
                            }else{
                                ToastUtils.show(context,"领取失败!");
                            }
                        }
                    });
                }
            });
        }
    }

}
