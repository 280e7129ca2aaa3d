/*
 * Declares getter and setter pairs for an order record: the scalar fields first, then the linked
 * tags, goods and user, with the setters repeating the getters' order. Most amounts are double;
 * counts, status and codes are int; id and addTime are long.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.OrderGoods;
import com.pribevia.dispatcher.data.model.OrderTag;
import com.pribevia.dispatcher.data.model.UserInfo2;

/**
 * Accessors for an order record. Every getter has a matching setter, and copying code calls them
 * in pairs, one property at a time.
 */
public interface OrderRealmProxyInterface {
    /**
     * id and addTime are long; a value over 2147483647 fits here but would overflow if narrowed to
     * int.
     */
    long realmGet$id();
    /**
     * Money fields are double, so sums can pick up binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    double realmGet$orderAmount();
    double realmGet$realAmount();
    long realmGet$addTime();
    String realmGet$orderNo();
    int realmGet$status();
    String realmGet$shoperId();
    String realmGet$shopperName();
    String realmGet$sellerName();
    double realmGet$brokerages();
    String realmGet$tableNo();
    double realmGet$teaFee();
    int realmGet$teaCount();
    double realmGet$fullCutSales();
    double realmGet$fansDiscount();
    double realmGet$fansDiscountMoney();
    double realmGet$postage();
    double realmGet$pointDiscount();
    double realmGet$boxFee();
    double realmGet$storeCoupon();
    double realmGet$customerPayAmount();
    double realmGet$reward();
    String realmGet$extension();
    /**
     * isSelectGoods is an int rather than a boolean, so it can carry more than two values.
     */
    int realmGet$isSelectGoods();
    String realmGet$payMessage();
    String realmGet$confirmCode();
    double realmGet$takeOutFee();
    String realmGet$paymentName();
    /**
     * paymentId is an int and paymentName a String, so the two are set by separate calls and
     * nothing in this type keeps them consistent.
     */
    int realmGet$paymentId();
    int realmGet$couponType();
    double realmGet$couponValue();
    double realmGet$randomCutMoney();
    String realmGet$orderPaymentUrl();
    String realmGet$typeName();
    /**
     * tags, goods and user are references to linked records. Only these and the String fields can
     * be null; the numeric fields are primitives.
     */
    RealmList<OrderTag> realmGet$tags();
    RealmList<OrderGoods> realmGet$goods();
    UserInfo2 realmGet$user();
    /**
     * Each setter below takes exactly the type its getter returns, so a value read from one object
     * can be passed straight to another.
     */
    void realmSet$id(long value);
    void realmSet$orderAmount(double value);
    void realmSet$realAmount(double value);
    void realmSet$addTime(long value);
    void realmSet$orderNo(String value);
    void realmSet$status(int value);
    void realmSet$shoperId(String value);
    void realmSet$shopperName(String value);
    void realmSet$sellerName(String value);
    void realmSet$brokerages(double value);
    void realmSet$tableNo(String value);
    void realmSet$teaFee(double value);
    void realmSet$teaCount(int value);
    void realmSet$fullCutSales(double value);
    void realmSet$fansDiscount(double value);
    void realmSet$fansDiscountMoney(double value);
    void realmSet$postage(double value);
    void realmSet$pointDiscount(double value);
    void realmSet$boxFee(double value);
    void realmSet$storeCoupon(double value);
    void realmSet$customerPayAmount(double value);
    void realmSet$reward(double value);
    void realmSet$extension(String value);
    void realmSet$isSelectGoods(int value);
    void realmSet$payMessage(String value);
    void realmSet$confirmCode(String value);
    /**
     * takeOutFee, couponValue and randomCutMoney are double like the other amounts, so they add to
     * them without conversion.
     */
    void realmSet$takeOutFee(double value);
    void realmSet$paymentName(String value);
    void realmSet$paymentId(int value);
    void realmSet$couponType(int value);
    void realmSet$couponValue(double value);
    void realmSet$randomCutMoney(double value);
    void realmSet$orderPaymentUrl(String value);
    void realmSet$typeName(String value);
    /**
     * The list setters take a RealmList typed by element, so only OrderTag or OrderGoods lists
     * fit; user takes a single UserInfo2 reference, which may be null.
     */
    void realmSet$tags(RealmList<OrderTag> value);
    void realmSet$goods(RealmList<OrderGoods> value);
    void realmSet$user(UserInfo2 value);
}
