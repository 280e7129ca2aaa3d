/*
 * Stores one order as a Realm object keyed by id. It holds the order number, amounts, time, status
 * and payment details, a link to the buyer record, and lists of goods and tags. Apart from the
 * empty constructor, each method is a plain getter or setter with no checks or derived values, so
 * the amount fields are never reconciled with one another here. On an order managed by Realm,
 * reads go through Realm and each setter call must run inside a write transaction.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Order2 extends RealmObject {

    /**
     * id is the primary key. orderNo is a separate string with no uniqueness constraint in this
     * class.
     */
    @PrimaryKey
    private long id;
    private String orderNo;  //订单号
    /**
     * Amounts are doubles, so adding them can carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private double orderAmount; //订单价格
    private double realAmount;  //实际价格
    private double postage;  //快递费
    private long addTime;  //下单时间
    private String extension;
    private String confirmCode;
    private int status;
    /**
     * user is stored as a relation to a UserInfo2 Realm object, not as copied fields.
     */
    private UserInfo2 user;
    /**
     * goods and tags are RealmLists of linked objects. A list read from a managed order is live,
     * and changing it needs a write transaction. On an unmanaged order both stay null until they
     * are set.
     */
    private RealmList<OrderGoods> goods;
    private double couponValue;
    private String shoperId;
    private String sellerName;
    private double brokerages;
    private String typeName;
    /**
     * isSelectGoods is kept as an int, not a boolean, and its values are not checked here.
     */
    private int isSelectGoods;
    private int paymentId;
    private String paymentName;
    private String payMessage;
    private String orderPaymentUrl;
    private String storeCoupon;
    private RealmList<OrderTag> tags;
    /**
     * Each payment and discount field is stored as given. Nothing in this class adds them up or
     * subtracts them from orderAmount, so any total has to be computed by the caller.
     */
    private double customerPayAmount; // 顾客付款金额
    private double fansDiscountMoney; // 会员价减免金额
    private String fansDiscount; // 会员打折
    private double reward; // 商家打赏派发金额
    private double randomCutMoney; // 随机立减
    private double fullCutSales; // 满减
    private double pointDiscount; // 积分抵扣



    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public Order2() {
    }


    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getExtension() {
        return extension;
    }

    public int getStatus() {
        return status;
    }

    public double getPostage() {
        return postage;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserInfo2 getUser() {
        return user;
    }

    public void setUser(UserInfo2 userInfo) {
        this.user = userInfo;
    }

    /**
     * May return null on an unmanaged order that was never given a list.
     */
    public RealmList<OrderGoods> getGoods() {
        return goods;
    }

    /**
     * On a managed order this must run inside a write transaction.
     */
    public void setGoods(RealmList<OrderGoods> goods) {
        this.goods = goods;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    public String getShoperId() {
        return shoperId;
    }

    public void setShoperId(String shoperId) {
        this.shoperId = shoperId;
    }

    public double getBrokerages() {
        return brokerages;
    }

    public void setBrokerages(double brokerages) {
        this.brokerages = brokerages;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getIsSelectGoods() {
        return isSelectGoods;
    }

    public void setIsSelectGoods(int isSelectGoods) {
        this.isSelectGoods = isSelectGoods;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getOrderPaymentUrl() {
        return orderPaymentUrl;
    }

    public void setOrderPaymentUrl(String orderPaymentUrl) {
        this.orderPaymentUrl = orderPaymentUrl;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    public String getStoreCoupon() {
        return storeCoupon;
    }

    public void setStoreCoupon(String storeCoupon) {
        this.storeCoupon = storeCoupon;
    }

    public RealmList<OrderTag> getTags() {
        return this.tags;
    }

    public void setTags(RealmList<OrderTag> tags) {
        this.tags = tags;
    }

    public double getCustomerPayAmount() {
        return customerPayAmount;
    }

    public void setCustomerPayAmount(double customerPayAmount) {
        this.customerPayAmount = customerPayAmount;
    }

    public double getFansDiscountMoney() {
        return fansDiscountMoney;
    }

    public void setFansDiscountMoney(double fansDiscountMoney) {
        this.fansDiscountMoney = fansDiscountMoney;
    }

    public String getFansDiscount() {
        return fansDiscount;
    }

    public void setFansDiscount(String fansDiscount) {
        this.fansDiscount = fansDiscount;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public double getRandomCutMoney() {
        return randomCutMoney;
    }

    public void setRandomCutMoney(double randomCutMoney) {
        this.randomCutMoney = randomCutMoney;
    }

    public double getFullCutSales() {
        return fullCutSales;
    }

    public void setFullCutSales(double fullCutSales) {
        this.fullCutSales = fullCutSales;
    }

    public double getPointDiscount() {
        return pointDiscount;
    }

    public void setPointDiscount(double pointDiscount) {
        this.pointDiscount = pointDiscount;
    }
}
