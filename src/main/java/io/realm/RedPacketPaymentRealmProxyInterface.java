/*
 * Declares getter and setter pairs for a red packet payment record in which every field is a
 * String.
 */
package io.realm;

/**
 * The fields of RedPacketPayment as its Realm proxy reads and writes them.
 */
public interface RedPacketPaymentRealmProxyInterface {
    String realmGet$conversationId();
    String realmGet$description();
    String realmGet$paymentType();
    String realmGet$prepayId();
    String realmGet$redPacketNo();
    String realmGet$redPacketType();
    /**
     * Setters follow the getters in the same order; any of these fields may be null.
     */
    void realmSet$conversationId(String value);
    void realmSet$description(String value);
    void realmSet$paymentType(String value);
    void realmSet$prepayId(String value);
    void realmSet$redPacketNo(String value);
    void realmSet$redPacketType(String value);
}
