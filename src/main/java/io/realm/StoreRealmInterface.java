/*
 * Declares a getter and a setter for each persisted field of a store model, so code can read and
 * write those fields through this one type, much as ContentRealmInterface serves the Article
 * proxy.
 */
package io.realm;

public interface StoreRealmInterface {

    /**
     * Getters are listed in alphabetical order of field name. String fields may return null, while
     * the int, long and double fields are primitives and cannot.
     */
    String realmGet$address();
    String realmGet$appStoreUrl();
    String realmGet$area();
    String realmGet$bankSlStatus();
    int realmGet$bindedPhone();
    int realmGet$bindedUser();
    long realmGet$cateId();
    String realmGet$cateName();
    String realmGet$city();
    int realmGet$clerkCount();
    String realmGet$comeFrom();
    String realmGet$description();
    String realmGet$facePayUrl();
    String realmGet$fanManageUrl();
    String realmGet$goodsLimit();
    String realmGet$gradeName();
    String realmGet$headUrl();
    String realmGet$iboxMerchant();
    String realmGet$iboxSn();
    /**
     * id is a long, like the id in the Article model, whereas most counts and flags in this
     * interface are int.
     */
    long realmGet$id();
    String realmGet$idCardSn();
    String realmGet$idImages();
    String realmGet$idType();
    String realmGet$inviteOpenStoreArticleUrl();
    String realmGet$inviteOpenStoreUrl();
    /**
     * logisticsFreePrice and radius are the only double fields; cateId and id are the only long
     * ones.
     */
    double realmGet$logisticsFreePrice();
    String realmGet$logisticsSwitch();
    String realmGet$memberCardType();
    String realmGet$memberCardUrl();
    String realmGet$ownerName();
    String realmGet$payQrcodeUrl();
    String realmGet$paymentMode();
    String realmGet$paymentModeUrl();
    String realmGet$printerHelpUrl();
    String realmGet$province();
    int realmGet$publishedNotice();
    String realmGet$purchaseUrl();
    String realmGet$qrCodeStoreUrl();
    double realmGet$radius();
    String realmGet$recommendInfo();
    String realmGet$rejectReason();
    String realmGet$resetXiaoqu();
    int realmGet$selfPickup();
    String realmGet$serviceType();
    String realmGet$shopHours();
    int realmGet$status();
    String realmGet$storeBanner();
    String realmGet$storeLogo();
    String realmGet$storeName();
    String realmGet$storeQrcodeUrl();
    int realmGet$storeType();
    String realmGet$storeUrl();
    String realmGet$taskUrl();
    String realmGet$tel();
    String realmGet$templateStoreIds();
    String realmGet$xiaoquLimit();

    /**
     * Setters cover the same 56 fields in the same order as the getters, each taking the type its
     * matching getter returns.
     */
    void realmSet$address(String value);
    void realmSet$appStoreUrl(String value);
    void realmSet$area(String value);
    void realmSet$bankSlStatus(String value);
    void realmSet$bindedPhone(int value);
    void realmSet$bindedUser(int value);
    void realmSet$cateId(long value);
    void realmSet$cateName(String value);
    void realmSet$city(String value);
    void realmSet$clerkCount(int value);
    void realmSet$comeFrom(String value);
    void realmSet$description(String value);
    void realmSet$facePayUrl(String value);
    void realmSet$fanManageUrl(String value);
    void realmSet$goodsLimit(String value);
    void realmSet$gradeName(String value);
    void realmSet$headUrl(String value);
    void realmSet$iboxMerchant(String value);
    void realmSet$iboxSn(String value);
    /**
     * Takes the same long type that realmGet$id returns.
     */
    void realmSet$id(long value);
    void realmSet$idCardSn(String value);
    void realmSet$idImages(String value);
    void realmSet$idType(String value);
    void realmSet$inviteOpenStoreArticleUrl(String value);
    void realmSet$inviteOpenStoreUrl(String value);
    /**
     * Like radius, this setter takes a double to match its getter.
     */
    void realmSet$logisticsFreePrice(double value);
    void realmSet$logisticsSwitch(String value);
    void realmSet$memberCardType(String value);
    void realmSet$memberCardUrl(String value);
    void realmSet$ownerName(String value);
    void realmSet$payQrcodeUrl(String value);
    void realmSet$paymentMode(String value);
    void realmSet$paymentModeUrl(String value);
    void realmSet$printerHelpUrl(String value);
    void realmSet$province(String value);
    void realmSet$publishedNotice(int value);
    void realmSet$purchaseUrl(String value);
    void realmSet$qrCodeStoreUrl(String value);
    void realmSet$radius(double value);
    void realmSet$recommendInfo(String value);
    void realmSet$rejectReason(String value);
    void realmSet$resetXiaoqu(String value);
    void realmSet$selfPickup(int value);
    void realmSet$serviceType(String value);
    void realmSet$shopHours(String value);
    void realmSet$status(int value);
    void realmSet$storeBanner(String value);
    void realmSet$storeLogo(String value);
    void realmSet$storeName(String value);
    void realmSet$storeQrcodeUrl(String value);
    void realmSet$storeType(int value);
    void realmSet$storeUrl(String value);
    void realmSet$taskUrl(String value);
    void realmSet$tel(String value);
    void realmSet$templateStoreIds(String value);
    void realmSet$xiaoquLimit(String value);
}
