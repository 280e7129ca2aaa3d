/*
 * Holds one order as a Realm row: totals, discounts, fees, payment and seller details, the buying
 * user, the ordered goods and attached tags. Every public getter and setter forwards to the
 * matching realmGet$ or realmSet$ method. On a plain instance that method touches the field; on a
 * Realm-managed proxy it reads or writes the stored row. Several fields, such as extension,
 * postage and pointDiscount, have only a setter here and are read back only through realmGet$.
 * Objects built with new stay unmanaged until they are copied into Realm.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.OrderRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "OrderDetail", keyed on id.
 */
public class Order extends RealmObject implements OrderRealmProxyInterface {
    /**
     * Realm allows one stored Order per id, so copyToRealm with an id already in use fails while
     * copyToRealmOrUpdate overwrites that row. There is a setter but no plain getter; read the id
     * through realmGet$id.
     */
    @PrimaryKey
    private long id;
    private String extension;
    private String orderNo;
    private String paymentName;
    /**
     * addTime is kept as the raw long it is given; nothing in this class converts or checks it.
     */
    private long addTime;
    private double postage;
    private int isSelectGoods;
    /**
     * The monetary fields are plain doubles stored exactly as set. None is computed from the
     * others here, so realAmount is not derived from orderAmount minus the discounts in this
     * class.
     */
    private double orderAmount;
    private double fullCutSales;
    private double couponValue;
    private double pointDiscount;
    /**
     * status is a raw int with no mapping to names in this class; getStatus returns it unchanged.
     */
    private int status;
    private String sellerName;
    /**
     * shoperId is a String, unlike the numeric id fields.
     */
    private String shoperId;
    /**
     * fansDiscountMoney and fansDiscount are separate stored values; only fansDiscount has a plain
     * getter.
     */
    private double fansDiscountMoney;
    private double fansDiscount;
    private double reward;
    private double brokerages;
    private double randomCutMoney;
    /**
     * customerPayAmount and realAmount are separate stored values; only realAmount has a plain
     * getter.
     */
    private double customerPayAmount;
    private double realAmount;
    private String typeName;
    /**
     * Kept as received; no URL check happens here.
     */
    private String orderPaymentUrl;
    /**
     * paymentId and couponType are raw ints passed through without validation.
     */
    private int paymentId;
    private int couponType;
    private String payMessage;
    /**
     * storeCoupon and couponValue are separate doubles; nothing here adds one to the other.
     */
    private double storeCoupon;
    /**
     * tableNo and confirmCode are Strings, so leading zeros survive.
     */
    private String tableNo;
    private String shopperName;
    private String confirmCode;
    /**
     * teaFee, teaCount, boxFee and takeOutFee are stored as given; the class never multiplies
     * teaCount by teaFee and never sums the fees.
     */
    private double teaFee;
    private int teaCount;
    private double boxFee;
    private double takeOutFee;
    /**
     * A single link to a UserInfo2 object, which may be null. On a managed Order the linked object
     * is itself managed.
     */
    private UserInfo2 user;
    /**
     * goods and tags are RealmLists. On an unmanaged Order they stay null until setGoods or
     * setTags is called; on a managed one the proxy supplies a list backed by the stored row.
     */
    private RealmList<OrderGoods> goods;
    private RealmList<OrderTag> tags;

    /**
     * Realm's generated proxy class extends Order and runs this constructor. The instanceof check
     * lets the proxy attach its object context, while new Order() skips the branch and stays
     * unmanaged.
     */
    public Order() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ instead of reading the field, so on a managed proxy, which overrides
     * realmGet$, the value comes from the database row rather than from the Java field.
     */
    public String getOrderNo() {
        return realmGet$orderNo();
    }

    public String getPaymentName() {
        return realmGet$paymentName();
    }

    /**
     * Returns the long as stored; an Order whose addTime was never set gives 0.
     */
    public long getAddTime() {
        return realmGet$addTime();
    }

    public double getOrderAmount() {
        return realmGet$orderAmount();
    }

    public double getFullCutSales() {
        return realmGet$fullCutSales();
    }

    public double getCouponValue() {
        return realmGet$couponValue();
    }

    /**
     * An unmanaged Order that was never given a status returns 0, the int default.
     */
    public int getStatus() {
        return realmGet$status();
    }

    public double getFansDiscount() {
        return realmGet$fansDiscount();
    }

    public double getRealAmount() {
        return realmGet$realAmount();
    }

    public String getTypeName() {
        return realmGet$typeName();
    }

    public String getOrderPaymentUrl() {
        return realmGet$orderPaymentUrl();
    }

    public int getCouponType() {
        return realmGet$couponType();
    }

    public String getPayMessage() {
        return realmGet$payMessage();
    }

    public String getTableNo() {
        return realmGet$tableNo();
    }

    public String getShopperName() {
        return realmGet$shopperName();
    }

    public double getTeaFee() {
        return realmGet$teaFee();
    }

    public int getTeaCount() {
        return realmGet$teaCount();
    }

    public double getBoxFee() {
        return realmGet$boxFee();
    }

    public double getTakeOutFee() {
        return realmGet$takeOutFee();
    }

    /**
     * Returns the linked UserInfo2 or null, so callers must check the result before reading
     * through it.
     */
    public UserInfo2 getUser() {
        return realmGet$user();
    }

    /**
     * Returns the object's own list: on an unmanaged Order this is the very list that was passed
     * to setGoods. On a managed Order, adding or removing items changes the stored row and must
     * happen inside a write transaction.
     */
    public RealmList<OrderGoods> getGoods() {
        return realmGet$goods();
    }

    public RealmList<OrderTag> getTags() {
        return realmGet$tags();
    }

    /**
     * Realm refuses to change the primary key of a stored Order, so setId applies to Orders that
     * have not yet been saved.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * Setters call realmSet$ so that a managed proxy writes to the row. On a managed Order each
     * setter must run inside a Realm write transaction, otherwise Realm throws
     * IllegalStateException.
     */
    public void setExtension(String extension) {
        realmSet$extension(extension);
    }

    public void setOrderNo(String orderNo) {
        realmSet$orderNo(orderNo);
    }

    public void setPaymentName(String paymentName) {
        realmSet$paymentName(paymentName);
    }

    public void setAddTime(long addTime) {
        realmSet$addTime(addTime);
    }

    public void setPostage(double postage) {
        realmSet$postage(postage);
    }

    public void setIsSelectGoods(int isSelectGoods) {
        realmSet$isSelectGoods(isSelectGoods);
    }

    public void setOrderAmount(double orderAmount) {
        realmSet$orderAmount(orderAmount);
    }

    public void setFullCutSales(double fullCutSales) {
        realmSet$fullCutSales(fullCutSales);
    }

    public void setCouponValue(double couponValue) {
        realmSet$couponValue(couponValue);
    }

    public void setPointDiscount(double pointDiscount) {
        realmSet$pointDiscount(pointDiscount);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setSellerName(String sellerName) {
        realmSet$sellerName(sellerName);
    }

    public void setShoperId(String shoperId) {
        realmSet$shoperId(shoperId);
    }

    public void setFansDiscountMoney(double fansDiscountMoney) {
        realmSet$fansDiscountMoney(fansDiscountMoney);
    }

    public void setFansDiscount(double fansDiscount) {
        realmSet$fansDiscount(fansDiscount);
    }

    public void setReward(double reward) {
        realmSet$reward(reward);
    }

    public void setBrokerages(double brokerages) {
        realmSet$brokerages(brokerages);
    }

    public void setRandomCutMoney(double randomCutMoney) {
        realmSet$randomCutMoney(randomCutMoney);
    }

    public void setCustomerPayAmount(double customerPayAmount) {
        realmSet$customerPayAmount(customerPayAmount);
    }

    public void setRealAmount(double realAmount) {
        realmSet$realAmount(realAmount);
    }

    public void setTypeName(String typeName) {
        realmSet$typeName(typeName);
    }

    public void setOrderPaymentUrl(String orderPaymentUrl) {
        realmSet$orderPaymentUrl(orderPaymentUrl);
    }

    public void setPaymentId(int paymentId) {
        realmSet$paymentId(paymentId);
    }

    public void setCouponType(int couponType) {
        realmSet$couponType(couponType);
    }

    public void setPayMessage(String payMessage) {
        realmSet$payMessage(payMessage);
    }

    public void setStoreCoupon(double storeCoupon) {
        realmSet$storeCoupon(storeCoupon);
    }

    public void setTableNo(String tableNo) {
        realmSet$tableNo(tableNo);
    }

    public void setShopperName(String shopperName) {
        realmSet$shopperName(shopperName);
    }

    public void setConfirmCode(String confirmCode) {
        realmSet$confirmCode(confirmCode);
    }

    public void setTeaFee(double teaFee) {
        realmSet$teaFee(teaFee);
    }

    public void setTeaCount(int teaCount) {
        realmSet$teaCount(teaCount);
    }

    public void setBoxFee(double boxFee) {
        realmSet$boxFee(boxFee);
    }

    public void setTakeOutFee(double takeOutFee) {
        realmSet$takeOutFee(takeOutFee);
    }

    /**
     * Passing null clears the link to the user.
     */
    public void setUser(UserInfo2 user) {
        realmSet$user(user);
    }

    /**
     * On an unmanaged Order this keeps the given list itself, so later changes to that list show
     * through getGoods.
     */
    public void setGoods(RealmList<OrderGoods> goods) {
        realmSet$goods(goods);
    }

    /**
     * Follows the same rules as setGoods: an unmanaged Order keeps the passed list itself.
     */
    public void setTags(RealmList<OrderTag> tags) {
        realmSet$tags(tags);
    }

    /**
     * The realmGet$ and realmSet$ pairs below implement OrderRealmProxyInterface. On a plain
     * instance they are the whole storage; the generated proxy overrides each one to read and
     * write the database instead.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$extension() {
        return extension;
    }

    @Override
    public void realmSet$extension(String extension) {
        this.extension = extension;
    }

    @Override
    public String realmGet$orderNo() {
        return orderNo;
    }

    @Override
    public void realmSet$orderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String realmGet$paymentName() {
        return paymentName;
    }

    @Override
    public void realmSet$paymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    @Override
    public long realmGet$addTime() {
        return addTime;
    }

    @Override
    public void realmSet$addTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public double realmGet$postage() {
        return postage;
    }

    @Override
    public void realmSet$postage(double postage) {
        this.postage = postage;
    }

    @Override
    public int realmGet$isSelectGoods() {
        return isSelectGoods;
    }

    @Override
    public void realmSet$isSelectGoods(int isSelectGoods) {
        this.isSelectGoods = isSelectGoods;
    }

    @Override
    public double realmGet$orderAmount() {
        return orderAmount;
    }

    @Override
    public void realmSet$orderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public double realmGet$fullCutSales() {
        return fullCutSales;
    }

    @Override
    public void realmSet$fullCutSales(double fullCutSales) {
        this.fullCutSales = fullCutSales;
    }

    @Override
    public double realmGet$couponValue() {
        return couponValue;
    }

    @Override
    public void realmSet$couponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    @Override
    public double realmGet$pointDiscount() {
        return pointDiscount;
    }

    @Override
    public void realmSet$pointDiscount(double pointDiscount) {
        this.pointDiscount = pointDiscount;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public String realmGet$sellerName() {
        return sellerName;
    }

    @Override
    public void realmSet$sellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    @Override
    public String realmGet$shoperId() {
        return shoperId;
    }

    @Override
    public void realmSet$shoperId(String shoperId) {
        this.shoperId = shoperId;
    }

    @Override
    public double realmGet$fansDiscountMoney() {
        return fansDiscountMoney;
    }

    @Override
    public void realmSet$fansDiscountMoney(double fansDiscountMoney) {
        this.fansDiscountMoney = fansDiscountMoney;
    }

    @Override
    public double realmGet$fansDiscount() {
        return fansDiscount;
    }

    @Override
    public void realmSet$fansDiscount(double fansDiscount) {
        this.fansDiscount = fansDiscount;
    }

    @Override
    public double realmGet$reward() {
        return reward;
    }

    @Override
    public void realmSet$reward(double reward) {
        this.reward = reward;
    }

    @Override
    public double realmGet$brokerages() {
        return brokerages;
    }

    @Override
    public void realmSet$brokerages(double brokerages) {
        this.brokerages = brokerages;
    }

    @Override
    public double realmGet$randomCutMoney() {
        return randomCutMoney;
    }

    @Override
    public void realmSet$randomCutMoney(double randomCutMoney) {
        this.randomCutMoney = randomCutMoney;
    }

    @Override
    public double realmGet$customerPayAmount() {
        return customerPayAmount;
    }

    @Override
    public void realmSet$customerPayAmount(double customerPayAmount) {
        this.customerPayAmount = customerPayAmount;
    }

    @Override
    public double realmGet$realAmount() {
        return realAmount;
    }

    @Override
    public void realmSet$realAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    @Override
    public String realmGet$typeName() {
        return typeName;
    }

    @Override
    public void realmSet$typeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String realmGet$orderPaymentUrl() {
        return orderPaymentUrl;
    }

    @Override
    public void realmSet$orderPaymentUrl(String orderPaymentUrl) {
        this.orderPaymentUrl = orderPaymentUrl;
    }

    @Override
    public int realmGet$paymentId() {
        return paymentId;
    }

    @Override
    public void realmSet$paymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    @Override
    public int realmGet$couponType() {
        return couponType;
    }

    @Override
    public void realmSet$couponType(int couponType) {
        this.couponType = couponType;
    }

    @Override
    public String realmGet$payMessage() {
        return payMessage;
    }

    @Override
    public void realmSet$payMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    @Override
    public double realmGet$storeCoupon() {
        return storeCoupon;
    }

    @Override
    public void realmSet$storeCoupon(double storeCoupon) {
        this.storeCoupon = storeCoupon;
    }

    @Override
    public String realmGet$tableNo() {
        return tableNo;
    }

    @Override
    public void realmSet$tableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    @Override
    public String realmGet$shopperName() {
        return shopperName;
    }

    @Override
    public void realmSet$shopperName(String shopperName) {
        this.shopperName = shopperName;
    }

    @Override
    public String realmGet$confirmCode() {
        return confirmCode;
    }

    @Override
    public void realmSet$confirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    @Override
    public double realmGet$teaFee() {
        return teaFee;
    }

    @Override
    public void realmSet$teaFee(double teaFee) {
        this.teaFee = teaFee;
    }

    @Override
    public int realmGet$teaCount() {
        return teaCount;
    }

    @Override
    public void realmSet$teaCount(int teaCount) {
        this.teaCount = teaCount;
    }

    @Override
    public double realmGet$boxFee() {
        return boxFee;
    }

    @Override
    public void realmSet$boxFee(double boxFee) {
        this.boxFee = boxFee;
    }

    @Override
    public double realmGet$takeOutFee() {
        return takeOutFee;
    }

    @Override
    public void realmSet$takeOutFee(double takeOutFee) {
        this.takeOutFee = takeOutFee;
    }

    /**
     * Plain field access only; the proxy override is what resolves the stored link.
     */
    @Override
    public UserInfo2 realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$user(UserInfo2 user) {
        this.user = user;
    }

    @Override
    public RealmList<OrderGoods> realmGet$goods() {
        return goods;
    }

    @Override
    public void realmSet$goods(RealmList<OrderGoods> goods) {
        this.goods = goods;
    }

    @Override
    public RealmList<OrderTag> realmGet$tags() {
        return tags;
    }

    /**
     * Assigns the reference with no copy and no null check.
     */
    @Override
    public void realmSet$tags(RealmList<OrderTag> tags) {
        this.tags = tags;
    }
}
