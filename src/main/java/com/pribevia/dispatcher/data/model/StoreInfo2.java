/*
 * Keeps one store's profile as a Realm row keyed on id. Unlike the other Realm models here, it
 * implements no proxy interface, its constructor does nothing, and every getter and setter uses
 * its field directly. The derived methods depend on earlier setters: getPaymentModeDisplayName and
 * getShopHoursDisplayName need paymentMode and shopHours set. The two address methods combine
 * province, city, area and address. hasRegisteredStore and getStoreTypeDisplayName map the int
 * fields status and storeType.
 */
package com.pribevia.dispatcher.data.model;

import com.baidu.mapapi.model.LatLng;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Store profile model. Beyond plain accessors, it derives display text from the raw values:
 * address parts, payment codes, shop hours and store type.
 */
public class StoreInfo2 extends RealmObject {


    /**
     * One stored profile per id, so copyToRealmOrUpdate with the same id overwrites the earlier
     * profile.
     */
    @PrimaryKey
    private long id;

    /**
     * Realm needs a public no-argument constructor to build instances.
     */
    public StoreInfo2() {
    }

    /**
     * Returns only the street part; getDetailAddress puts province, city and area in front of it.
     */
    public String getAddress() {
        return address;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    /**
     * Passed to the Address builder as the district.
     */
    public String getArea() {
        return area;
    }

    public String getBankSlStatus() {
        return bankSlStatus;
    }

    /**
     * bindedPhone and bindedUser are raw ints; this class reads no meaning into their values.
     */
    public int getBindedPhone() {
        return bindedPhone;
    }

    public int getBindedUser() {
        return bindedUser;
    }

    /**
     * cateId and cateName are independent fields; setting one does not update the other.
     */
    public long getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCity() {
        return city;
    }

    public int getClerkCount() {
        return clerkCount;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    /**
     * Builds a structured address from the four stored address parts, or returns null when the
     * street part is missing.
     */
    public com.baidu.location.Address getComponentAddress() {

        // Only the street part is checked, so province, city or area may still reach the builder
        // as null.
        if (address == null) {
            // Because this returns null rather than an empty Address, callers must null-check the
            // result before using it.
            return null;
        }

        // Each call builds a new Address, so changes made to the fields after the call do not
        // reach an Address already returned.
        return new com.baidu.location
                .Address.Builder()
                .province(getProvince())
                .city(getCity())
                .district(getArea())
                .street(getAddress())
                .build();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Concatenates province, city, area and street with no separator. A null part is appended as
     * the text "null": province "A", city "B", area null and street "D" give "ABnullD".
     */
    public String getDetailAddress() {
        return getProvince() + getCity() + getArea() + getAddress();
    }

    public String getFacePayUrl() {
        return facePayUrl;
    }

    public String getFanManageUrl() {
        return fanManageUrl;
    }

    public String getGoodsLimit() {
        return goodsLimit;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIboxMerchant() {
        return iboxMerchant;
    }

    public String getIboxSn() {
        return iboxSn;
    }

    /**
     * Returns 0 for a profile whose id was never set, the long default.
     */
    public long getId() {
        return id;
    }

    public String getIdCardSn() {
        return idCardSn;
    }

    public String getIdImages() {
        return idImages;
    }

    public String getIdType() {
        return idType;
    }

    public String getInviteOpenStoreArticleUrl() {
        return inviteOpenStoreArticleUrl;
    }

    public String getInviteOpenStoreUrl() {
        return inviteOpenStoreUrl;
    }

    public LatLng getLatLng() {
        return null;
    }

    /**
     * Returns the double as set; no currency rounding is applied.
     */
    public double getLogisticsFreePrice() {
        return logisticsFreePrice;
    }

    public String getLogisticsSwitch() {
        return logisticsSwitch;
    }

    public String getMemberCardType() {
        return memberCardType;
    }

    public String getMemberCardUrl() {
        return memberCardUrl;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPayQrcodeUrl() {
        return payQrcodeUrl;
    }

    /**
     * Returns the raw code string; getPaymentModeDisplayName gives the labeled form.
     */
    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * Turns the comma-separated payment codes into Chinese labels joined by "、". Codes 1 to 4 have
     * their own label and anything else becomes "其它". For "2,3" the result is "微信支付、现金支付". A null
     * payment mode throws NullPointerException.
     */
    public String getPaymentModeDisplayName() {
        // String.split drops trailing empty pieces, so "2," yields one label. A leading or inner
        // empty piece is kept: ",2" gives "其它、微信支付", and an empty string gives "其它". Pieces are
        // not trimmed, so " 2" also becomes "其它".
        String[] names = getPaymentMode().split(",");
        StringBuilder builder = new StringBuilder();

        String name = null;
        // Every piece produces exactly one label, so n pieces give n labels and n - 1 separators:
        // "1,2,3" gives three labels and two "、".
        for (int i = 0; i < names.length; i++) {

            // The separator goes before every entry except the first, so the result never ends
            // with "、". Duplicate codes produce repeated labels.
            if (i > 0) {
                builder.append("、");
            }

            // Tracing "1,9": the first pass appends the label for 1. The second pass appends "、",
            // finds no match for 9 and falls through to "其它", giving "示例支付、其它".
            name = names[i];
            // equals is called on the literal, so the comparison works for any piece; split never
            // yields null pieces in any case.
            if ("1".equals(name)) {
                builder.append("示例支付");
                continue;
            }

            // The four checks are exclusive, so their order does not matter; each match appends
            // one label and skips the fallback.
            if ("2".equals(name)) {
                builder.append("微信支付");
                continue;
            }

            if ("3".equals(name)) {
                builder.append("现金支付");
                continue;
            }

            if ("4".equals(name)) {
                builder.append("当面付");
                continue;
            }

            // Fallback for any code not matched above, reached only when no branch hit its
            // continue.
            builder.append("其它");
        }

        // A value made only of commas, such as ",", splits into no pieces at all, so the result is
        // the empty string.
        return builder.toString();
    }

    public String getPaymentModeUrl() {
        return paymentModeUrl;
    }

    public String getPrinterHelpUrl() {
        return printerHelpUrl;
    }

    public String getProvince() {
        return province;
    }

    public int getPublishedNotice() {
        return publishedNotice;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public String getQrCodeStoreUrl() {
        return qrCodeStoreUrl;
    }

    /**
     * Returns the double as stored, or 0 when it was never set.
     */
    public double getRadius() {
        return radius;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getResetXiaoqu() {
        return resetXiaoqu;
    }

    /**
     * Raw int; unlike storeType, no mapping to a label is made here.
     */
    public int getSelfPickup() {
        return selfPickup;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getShopHours() {
        return shopHours;
    }

    /**
     * Replaces every comma, not just the first: "08:00,22:00" becomes "08:00 -- 22:00". A value
     * with more commas gets one " -- " per comma. A null value throws NullPointerException.
     */
    public String getShopHoursDisplayName() {
        // An empty string stays empty, and a value with no comma comes back unchanged.
        return getShopHours().replace(",", " -- ");
    }

    public int getStatus() {
        return status;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreQrcodeUrl() {
        return storeQrcodeUrl;
    }

    public int getStoreType() {
        return storeType;
    }

    /**
     * Only types 1 and 5 have their own label. Every other value, including the default 0 of an
     * unset field, reads as "社区实体门店".
     */
    public String getStoreTypeDisplayName() {
        // Worked cases: 1 gives "个人微网店", 5 gives "批发商", and 2, 3, 4 or -1 all give "社区实体门店".
        int type = getStoreType();

        // Adding a labeled type means adding a case; any value without one lands in default.
        switch (type) {

            case 1: {
                return "个人微网店";
            }

            case 5: {
                return "批发商";
            }

            default: {
                return "社区实体门店";
            }
        }
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public String getTel() {
        return tel;
    }

    public String getTemplateStoreIds() {
        return templateStoreIds;
    }

    public String getXiaoquLimit() {
        return xiaoquLimit;
    }

    /**
     * Status 0 and status 1 both count as registered. Any other status value, negative ones
     * included, returns false.
     */
    public boolean hasRegisteredStore() {
        // Tracing status 2: neither comparison matches, so the result is false. Status 0 fails the
        // first test and passes the second.
        return getStatus() == 1
                || getStatus() == 0;
    }

    /**
     * Setting address to null makes getComponentAddress return null, while getDetailAddress still
     * returns text that ends in "null".
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBankSlStatus(String bankSlStatus) {
        this.bankSlStatus = bankSlStatus;
    }

    public void setBindedPhone(int bindedPhone) {
        this.bindedPhone = bindedPhone;
    }

    public void setBindedUser(int bindedUser) {
        this.bindedUser = bindedUser;
    }

    public void setCateId(long cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClerkCount(int clerkCount) {
        this.clerkCount = clerkCount;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFacePayUrl(String facePayUrl) {
        this.facePayUrl = facePayUrl;
    }

    public void setFanManageUrl(String fanManageUrl) {
        this.fanManageUrl = fanManageUrl;
    }

    public void setGoodsLimit(String goodsLimit) {
        this.goodsLimit = goodsLimit;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIboxMerchant(String iboxMerchant) {
        this.iboxMerchant = iboxMerchant;
    }

    public void setIboxSn(String iboxSn) {
        this.iboxSn = iboxSn;
    }

    /**
     * On an unmanaged profile this sets the key used when the profile is later saved; Realm
     * refuses to change the key of a stored profile.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIdCardSn(String idCardSn) {
        this.idCardSn = idCardSn;
    }

    public void setIdImages(String idImages) {
        this.idImages = idImages;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setInviteOpenStoreArticleUrl(String inviteOpenStoreArticleUrl) {
        this.inviteOpenStoreArticleUrl = inviteOpenStoreArticleUrl;
    }

    public void setInviteOpenStoreUrl(String inviteOpenStoreUrl) {
        this.inviteOpenStoreUrl = inviteOpenStoreUrl;
    }

    public void setLogisticsFreePrice(double logisticsFreePrice) {
        this.logisticsFreePrice = logisticsFreePrice;
    }

    public void setLogisticsSwitch(String logisticsSwitch) {
        this.logisticsSwitch = logisticsSwitch;
    }

    public void setMemberCardType(String memberCardType) {
        this.memberCardType = memberCardType;
    }

    public void setMemberCardUrl(String memberCardUrl) {
        this.memberCardUrl = memberCardUrl;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPayQrcodeUrl(String payQrcodeUrl) {
        this.payQrcodeUrl = payQrcodeUrl;
    }

    /**
     * No check happens here; bad codes show up only as "其它" labels when getPaymentModeDisplayName
     * runs.
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentModeUrl(String paymentModeUrl) {
        this.paymentModeUrl = paymentModeUrl;
    }

    public void setPrinterHelpUrl(String printerHelpUrl) {
        this.printerHelpUrl = printerHelpUrl;
    }

    /**
     * Feeds both getComponentAddress and getDetailAddress. Neither caches anything, so the next
     * call sees the new value.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setPublishedNotice(int publishedNotice) {
        this.publishedNotice = publishedNotice;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public void setQrCodeStoreUrl(String qrCodeStoreUrl) {
        this.qrCodeStoreUrl = qrCodeStoreUrl;
    }

    /**
     * Stored as given, negative values included.
     */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setResetXiaoqu(String resetXiaoqu) {
        this.resetXiaoqu = resetXiaoqu;
    }

    public void setSelfPickup(int selfPickup) {
        this.selfPickup = selfPickup;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Kept exactly as given; only getShopHoursDisplayName reformats the commas, at read time.
     */
    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    /**
     * Changes the result of hasRegisteredStore on its next call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreQrcodeUrl(String storeQrcodeUrl) {
        this.storeQrcodeUrl = storeQrcodeUrl;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTemplateStoreIds(String templateStoreIds) {
        this.templateStoreIds = templateStoreIds;
    }

    public void setXiaoquLimit(String xiaoquLimit) {
        this.xiaoquLimit = xiaoquLimit;
    }

    private String address;
    private String appStoreUrl;
    private String area;
    private String bankSlStatus;
    /**
     * Int and long fields such as this one default to 0 when never set, and their getters return
     * that as is; String fields default to null.
     */
    private int bindedPhone;
    private int bindedUser;
    private long cateId;
    private String cateName;
    private String city;
    /**
     * No lower bound is enforced; the setter accepts negative counts.
     */
    private int clerkCount;
    private String comeFrom;
    private String description;
    private String facePayUrl;
    private String fanManageUrl;
    private String goodsLimit;
    private String gradeName;
    private String headUrl;
    /**
     * iboxMerchant and iboxSn are stored as opaque Strings; this class never combines them.
     */
    private String iboxMerchant;
    private String iboxSn;
    /**
     * idCardSn, idImages and idType are kept as given; nothing here validates or splits them.
     */
    private String idCardSn;
    private String idImages;
    private String idType;
    private String inviteOpenStoreArticleUrl;
    private String inviteOpenStoreUrl;
    private double logisticsFreePrice;
    /**
     * A String, not a boolean, so any text can be stored; this class never interprets it.
     */
    private String logisticsSwitch;
    private String memberCardType;
    private String memberCardUrl;
    private String ownerName;
    private String payQrcodeUrl;
    /**
     * Comma-separated codes read by getPaymentModeDisplayName. That method does not guard against
     * null, so this must be set before the display name is requested.
     */
    private String paymentMode;
    private String paymentModeUrl;
    private String printerHelpUrl;
    private String province;
    private int publishedNotice;
    private String purchaseUrl;
    private String qrCodeStoreUrl;
    /**
     * A double with no unit conversion anywhere in this class.
     */
    private double radius;
    private String recommendInfo;
    private String rejectReason;
    private String resetXiaoqu;
    private int selfPickup;
    private String serviceType;
    /**
     * Comma-separated values read by getShopHoursDisplayName. That method does not guard against
     * null, so this must be set before the display name is requested.
     */
    private String shopHours;
    /**
     * Only 0 and 1 are treated as registered by hasRegisteredStore.
     */
    private int status;
    private String storeBanner;
    private String storeLogo;
    private String storeName;
    private String storeQrcodeUrl;
    /**
     * Read through getStoreTypeDisplayName, where any value other than 1 or 5 falls into the
     * default label.
     */
    private int storeType;
    private String storeUrl;
    private String taskUrl;
    private String tel;
    /**
     * A single String. This class does not split it into ids, unlike paymentMode, which
     * getPaymentModeDisplayName splits on commas.
     */
    private String templateStoreIds;
    /**
     * Stored as a String, like goodsLimit; no number parsing happens in this class.
     */
    private String xiaoquLimit;
}
