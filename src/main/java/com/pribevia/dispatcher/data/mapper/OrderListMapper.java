/*
 * Builds an Order2 list item from an order DTO by copying its scalar fields and then handing the
 * nested goods, user and tags to OrderGoodsMapper, UserMapper and CategoryTagMapper. Compared with
 * OrderMapper, it fills a smaller set of fields, with no coupon type, table, shopper name or fees.
 * The list method converts each DTO, in order, into an unmanaged RealmList.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.OrderInfo;
import com.pribevia.dispatcher.data.model.Order2;

import io.realm.RealmList;

import java.util.List;

public class OrderListMapper {

    public static Order2 toOrderListItemEntity(OrderInfo source) {
        Order2 entity = new Order2();
        entity.setId(source.order_id);
        entity.setExtension(source.extension);
        entity.setOrderNo(source.order_sn);
        entity.setPaymentName(source.payment_name);
        // add_time is multiplied by 1000 in long arithmetic, so 1700 becomes 1700000.
        entity.setAddTime(source.add_time * 1000L);
        entity.setPostage(source.postage);
        entity.setIsSelectGoods(source.is_select_goods);
        entity.setOrderAmount(source.order_amount);
        entity.setFullCutSales(source.fullcut_sales);
        entity.setCouponValue(source.coupon_value);
        entity.setPointDiscount(source.point_discount);
        entity.setStatus(source.status);
        entity.setSellerName(source.seller_name);
        entity.setShoperId(source.shoper_id);
        entity.setFansDiscountMoney(source.fans_discount_money);
        entity.setFansDiscount(source.fans_discount);
        entity.setReward(source.reward);
        entity.setBrokerages(source.brokerages);
        entity.setRandomCutMoney(source.random_cut_money);
        entity.setCustomerPayAmount(source.customer_pay_amount);
        entity.setRealAmount(source.real_amount);
        entity.setTypeName(source.type_name);
        entity.setOrderPaymentUrl(source.order_payment_url);
        entity.setConfirmCode(source.confirm_code);
        entity.setPaymentId(source.payment_id);
        entity.setPayMessage(source.pay_message);
        entity.setStoreCoupon(source.store_coupon);
        // Missing goods or tags lists become empty RealmLists, but source.user must be non-null
        // because UserMapper reads its fields directly.
        entity.setGoods(OrderGoodsMapper.toOrderGoodsRealmList(source.goods));
        entity.setUser(UserMapper.toUserEntity(source.user));
        entity.setTags(CategoryTagMapper.toCategoryTagRealmList(source.tags));
        return entity;
    }

    public static RealmList<Order2> toOrderListItemRealmList(List<OrderInfo> source) {
        RealmList<Order2> result = new RealmList<>();
        // A null list yields an empty RealmList.
        if (source != null) {
            for (OrderInfo item : source) {
                result.add(toOrderListItemEntity(item));
            }
        }
        return result;
    }
}
