/*
 * Holds the inputs of one payment as strings: amount, customer uid or mobile, comma-separated good
 * ids and quantities, and table id. It moves them between Android components through a Parcel and
 * turns them into request maps. toCashierParams and toParams build two differently keyed maps from
 * the same fields. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentParams implements Parcelable {
    private String amount;          // 金额
    private String customerUid;     // 顾客Uid
    private String mobileNo;        // 顾客手机号
    private String goodIds;         // 商品Id列表，以","分隔
    private String goodQuantities;  // 商品数量列表，以","分隔
    private String tableId;         // 餐位Id

    public PaymentParams() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; reordering either side
     * shifts every value into the wrong field.
     */
    protected PaymentParams(Parcel in) {
        amount = in.readString();
        customerUid = in.readString();
        mobileNo = in.readString();
        goodIds = in.readString();
        goodQuantities = in.readString();
        tableId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return amount;
    }

    public String getCustomerUid() {
        return customerUid;
    }

    public String getGoodIds() {
        return goodIds;
    }

    public String getGoodQuantities() {
        return goodQuantities;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTableId() {
        return tableId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public void setGoodIds(String goodIds) {
        this.goodIds = goodIds;
    }

    public void setGoodQuantities(String goodQuantities) {
        this.goodQuantities = goodQuantities;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * 将对象转换成请求调用参数
     */
    public Map<String, Object> toCashierParams() {
        // order_amount is always put, even when amount is null; every other key is added only when
        // its source string is non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("order_amount", amount);
        // The uid takes precedence: with both uid and mobile set only user_id is sent, and with
        // neither set no customer key is sent.
        if (!TextUtils.isEmpty(customerUid)) {
            params.put("user_id", customerUid);
        } else if (!TextUtils.isEmpty(mobileNo)) {
            params.put("mobile", mobileNo);
        }

        // Goods are sent as the raw comma-separated strings, and only when both lists are
        // non-empty.
        if (!TextUtils.isEmpty(goodIds) && !TextUtils.isEmpty(goodQuantities)) {
            params.put("goods_ids", goodIds);
            params.put("goods_nums", goodQuantities);
        }

        if (!TextUtils.isEmpty(tableId)) {
            params.put("table_id", tableId);
        }

        return params;
    }

    /**
     * Same inputs as toCashierParams, but the customer key is uid and the goods are packed into
     * one JSON object string.
     */
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_amount", amount);
        if (!TextUtils.isEmpty(customerUid)) {
            params.put("uid", customerUid);
        } else if (!TextUtils.isEmpty(mobileNo)) {
            params.put("mobile", mobileNo);
        }

        if (!TextUtils.isEmpty(tableId)) {
            params.put("table_id", tableId);
        }

        if (!TextUtils.isEmpty(goodIds) && !TextUtils.isEmpty(goodQuantities)) {
            try {
                // Pairs ids with quantities by position: goodIds "3,7" and goodQuantities "1,2"
                // become {"3":"1","7":"2"}, and a repeated id keeps its last quantity because put
                // replaces the earlier entry.
                String[] goods = TextUtils.split(this.goodIds, ",");
                String[] quantities = TextUtils.split(this.goodQuantities, ",");
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < goods.length; i++) {
                    String good = goods[i];
                    // When there are fewer quantities than ids this index throws, and the catch
                    // below drops the whole goods entry while the keys already added stay; surplus
                    // quantities are never read.
                    String quantity = quantities[i];
                    jsonObject.put(good, quantity);
                }

                if (jsonObject.length() > 0) {
                    params.put("goods", jsonObject.toString());
                }

            } catch (Exception e) {
                // ignore.
            }
        }

        return params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeString(amount);
        dest.writeString(customerUid);
        dest.writeString(mobileNo);
        dest.writeString(goodIds);
        dest.writeString(goodQuantities);
        dest.writeString(tableId);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel through the
     * protected constructor.
     */
    public static final Creator<PaymentParams> CREATOR = new Creator<PaymentParams>() {
        @Override
        public PaymentParams createFromParcel(Parcel in) {
            return new PaymentParams(in);
        }

        @Override
        public PaymentParams[] newArray(int size) {
            return new PaymentParams[size];
        }
    };

}
