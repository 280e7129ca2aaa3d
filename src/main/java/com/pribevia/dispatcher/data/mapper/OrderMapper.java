/*
 * Builds a full Order entity from an order summary DTO: it copies the scalar fields, scales
 * add_time by 1000, and hands the nested goods, user and tags to OrderGoodsMapper, UserMapper and
 * CategoryTagMapper. It maps the same core fields as OrderListMapper plus coupon type, table name,
 * shopper name and the tea, box and takeout fees.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.OrderSummary;
import com.pribevia.dispatcher.data.model.Order;

public class OrderMapper {

    public static Order toOrderEntity(OrderSummary source) {
        Order entity = new Order();
        entity.setId(source.order_id);
        entity.setExtension(source.extension);
        entity.setOrderNo(source.order_sn);
        entity.setPaymentName(source.payment_name);
        // The long literal keeps the product long, so an add_time of 1700 becomes 1700000.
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
        entity.setPaymentId(source.payment_id);
        entity.setCouponType(source.coupon_type);
        entity.setPayMessage(source.pay_message);
        entity.setStoreCoupon(source.store_coupon);
        entity.setConfirmCode(source.confirm_code);
        // table_name is stored as tableNo, and takeout_fee as takeOutFee below.
        entity.setTableNo(source.table_name);
        entity.setShopperName(source.shopper_name);
        entity.setTeaFee(source.tea_fee);
        entity.setTeaCount(source.tea_count);
        entity.setBoxFee(source.box_fee);
        entity.setTakeOutFee(source.takeout_fee);
        // The nested conversions run last; null goods or tags give empty RealmLists, while a null
        // user would fail inside UserMapper, which reads fields without a check.
        entity.setGoods(OrderGoodsMapper.toOrderGoodsRealmList(source.goods));
        entity.setUser(UserMapper.toUserEntity(source.user));
        entity.setTags(CategoryTagMapper.toCategoryTagRealmList(source.tags));
        return entity;
    }
}
