/*
 * Getter and setter pairs for each stored Customer field, implemented by the model and its Realm
 * proxy; ids and times are longs, counts are ints and the money total is a double.
 */
package io.realm;

/**
 * The fields of Customer as its Realm proxy reads and writes them.
 */
public interface CustomerRealmProxyInterface {
    boolean realmGet$isMember();
    void realmSet$isMember(boolean isMember);
    /**
     * custId and uid are separate long ids; setting one leaves the other unchanged.
     */
    long realmGet$custId();
    void realmSet$custId(long custId);
    long realmGet$uid();
    void realmSet$uid(long uid);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$description();
    void realmSet$description(String description);
    String realmGet$tel();
    void realmSet$tel(String tel);
    String realmGet$avatar();
    void realmSet$avatar(String avatar);
    String realmGet$firstCharacter();
    void realmSet$firstCharacter(String firstCharacter);
    String realmGet$realName();
    /**
     * The parameter is called real_name but the value goes to realName; likewise, remark_name sets
     * remarkName.
     */
    void realmSet$realName(String real_name);
    String realmGet$remarkName();
    void realmSet$remarkName(String remark_name);
    String realmGet$emUid();
    void realmSet$emUid(String emUid);
    String realmGet$descriptionPic();
    void realmSet$descriptionPic(String pic);
    long realmGet$dateline();
    void realmSet$dateline(long dateline);
    int realmGet$customerType();
    void realmSet$customerType(int customerType);
    int realmGet$attention();
    void realmSet$attention(int attention);
    long realmGet$updateTime();
    void realmSet$updateTime(long updateTime);
    long realmGet$storeId();
    void realmSet$storeId(long storeId);
    long realmGet$cardReceiverTime();
    void realmSet$cardReceiverTime(long cardReceiverTime);
    int realmGet$orderTotal();
    void realmSet$orderTotal(int orderTotal);
    /**
     * moneyTotal is a double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    double realmGet$moneyTotal();
    void realmSet$moneyTotal(double moneyTotal);
    long realmGet$lastPaymentTime();
    void realmSet$lastPaymentTime(long lastPaymentTime);
    String realmGet$birthday();
    void realmSet$birthday(String birthday);
    String realmGet$address();
    void realmSet$address(String address);
    String realmGet$storeName();
    /**
     * Its parameter is named name, yet this sets storeName, not the customer's own name field.
     */
    void realmSet$storeName(String name);
    String realmGet$groupName();
    void realmSet$groupName(String groupName);
    /**
     * fetchTag is a primitive boolean, so it reads as true or false, never null.
     */
    boolean realmGet$fetchTag();
    void realmSet$fetchTag(boolean fetchTag);
}
