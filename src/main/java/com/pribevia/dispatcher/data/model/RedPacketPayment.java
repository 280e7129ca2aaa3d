package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.RedPacketPaymentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The accessors implement RedPacketPaymentRealmProxyInterface. On an unmanaged instance they only
 * touch the public fields. Code that may hold an object read from a Realm should go through
 * realmGet$/realmSet$, since a managed proxy subclass supplies its values through them.
 */
public class RedPacketPayment extends RealmObject implements RedPacketPaymentRealmProxyInterface {

    public String prepayId;
    public String description;
    public String redPacketType;
    @PrimaryKey
    public String redPacketNo;
    public String paymentType;
    public String conversationId;

    /**
     * The check is true only for a proxy subclass, so plain instances built with new skip the
     * injection.
     */
    public RedPacketPayment() {
        // Managed proxies need their Realm context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$paymentType() {
        return paymentType;
    }

    @Override
    public String realmGet$prepayId() {
        return prepayId;
    }

    @Override
    public String realmGet$redPacketNo() {
        return redPacketNo;
    }

    @Override
    public String realmGet$redPacketType() {
        return redPacketType;
    }

    @Override
    public void realmSet$conversationId(String value) {
        conversationId = value;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public void realmSet$paymentType(String value) {
        paymentType = value;
    }

    @Override
    public void realmSet$prepayId(String value) {
        prepayId = value;
    }

    @Override
    public void realmSet$redPacketNo(String value) {
        redPacketNo = value;
    }

    @Override
    public void realmSet$redPacketType(String value) {
        redPacketType = value;
    }
}
