/*
 * Realm model for one card transaction, keyed by a numeric order id, with bank, card, amount,
 * type, time, reference numbers and two status flags. Fields are public, and the
 * realmGet$/realmSet$ pairs read and write them directly. A Realm proxy subclass overrides those
 * pairs to reach the database, and the class has no other getters or setters.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.FuyouCashierOrderRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PaymentRecord extends RealmObject implements FuyouCashierOrderRealmProxyInterface {

    /**
     * Realm keys rows by orderId, so an insert-or-update with an existing orderId replaces that
     * payment; orderNo is a separate String and is not the key.
     */
    @PrimaryKey
    public long orderId;

    //银行名称。
    public String issue;
    //银行卡号
    public String cardNo;
    //交易金额
    public String amount;
    //交易类型。
    public String type;
    //交易时间。
    public String time;
    //交易日期。
    public String date;
    //收单行流水号。
    public String traceNo;
    //批次号。
    public String batchNo;
    //参考号。
    public String referenceNo;
    //订单号。
    public String orderNo;

    /**
     * Defaults to false on a new instance; only realmSet$paid or a direct field write changes it.
     */
    public boolean paid;

    /**
     * Also starts false and is set independently of paid, so any mix of the two flags can be
     * stored.
     */
    public boolean upload;

    /**
     * Proxy instances get their Realm context injected here before the accessors are used.
     */
    public PaymentRecord() {
        // Realm-generated proxy subclasses are initialised here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$orderId() {
        return orderId;
    }

    @Override
    public void realmSet$orderId(long value) {
        this.orderId = value;
    }

    @Override
    public String realmGet$issue() {
        return issue;
    }

    @Override
    public void realmSet$issue(String value) {
        this.issue = value;
    }

    @Override
    public String realmGet$cardNo() {
        return cardNo;
    }

    @Override
    public void realmSet$cardNo(String value) {
        this.cardNo = value;
    }

    /**
     * The amount is text, so arithmetic or comparison requires parsing first; "100.00" and "100"
     * are different strings.
     */
    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public void realmSet$amount(String value) {
        this.amount = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(String value) {
        this.time = value;
    }

    /**
     * Date and time are held in two separate Strings, with no format checked here.
     */
    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(String value) {
        this.date = value;
    }

    @Override
    public String realmGet$traceNo() {
        return traceNo;
    }

    @Override
    public void realmSet$traceNo(String value) {
        this.traceNo = value;
    }

    @Override
    public String realmGet$batchNo() {
        return batchNo;
    }

    @Override
    public void realmSet$batchNo(String value) {
        this.batchNo = value;
    }

    @Override
    public String realmGet$referenceNo() {
        return referenceNo;
    }

    @Override
    public void realmSet$referenceNo(String value) {
        this.referenceNo = value;
    }

    @Override
    public String realmGet$orderNo() {
        return orderNo;
    }

    @Override
    public void realmSet$orderNo(String value) {
        this.orderNo = value;
    }

    @Override
    public boolean realmGet$paid() {
        return paid;
    }

    @Override
    public void realmSet$paid(boolean value) {
        this.paid = value;
    }

    @Override
    public boolean realmGet$upload() {
        return upload;
    }

    @Override
    public void realmSet$upload(boolean value) {
        this.upload = value;
    }
}
