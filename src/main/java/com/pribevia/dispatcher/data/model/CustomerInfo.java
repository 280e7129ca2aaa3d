/*
 * Realm model for one customer's profile, keyed by uid, covering contact details, membership and
 * discount values, description text and picture, a data analysis message and URL, and two lists of
 * transaction images. Each stored field has a realmGet$/realmSet$ pair from the Realm proxy
 * interface that reads or writes the plain field, and a Realm proxy subclass can supply values
 * through these. getDisplayName therefore reads names through the accessors rather than the
 * fields. The accessors add no checks or conversions, so a value is stored exactly as set.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CustomerInfo extends RealmObject implements io.realm.CustomerInfoRealmProxyInterface {

    /**
     * uid is the Realm primary key, so it must be unique among stored CustomerInfo objects and
     * identifies which stored customer this is.
     */
    @PrimaryKey
    public long uid;
    public String tel;
    public String name;
    public String avatar;
    public String birthday;
    public String address;
    /**
     * Kept as a string, separate from the numeric uid.
     */
    public String emUid;
    public String realName;
    public int attention;
    public String levelName;

    public int customerType;

    public String memberLevel;
    public String sub;
    public String discount;
    public String full;
    public String description;
    public String descriptionPic;

    /**
     * Read and written through realmGet$isMember and realmSet$isMember; the level itself sits in
     * memberLevel and levelName.
     */
    public boolean isMember;

    public String remarkName;

    // 交易图片信息
    public RealmList<CashOrderImage> cashOrderImages; //线下交易
    public RealmList<OnlineOrderImage> onlineOrderImages; //线上交易

    public String dataAnalysisMessage;
    public String dataAnalysisUrl;

    public CustomerInfo() {
        // When the object is a Realm proxy instance, it attaches its Realm object context before
        // any field is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Falls back in two steps: a non-empty remark name wins, otherwise a non-empty name, otherwise
     * "". With remark null and name "N1" the result is "N1"; with both null it is "", never null.
     */
    public String getDisplayName() {
        String name = this.realmGet$remarkName();
        // A remark of "" counts as missing, but a remark made only of spaces is not empty and is
        // returned unchanged.
        if (TextUtils.isEmpty(name)) {
            name = this.realmGet$name();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
        }
        return name;
    }

    /**
     * From here on every accessor only reads or assigns its field, so any validation must happen
     * before a value is set.
     */
    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$tel() {
        return tel;
    }

    @Override
    public void realmSet$tel(String tel) {
        this.tel = tel;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String realName) {
        this.name = realName;
    }

    @Override
    public String realmGet$remarkName() {
        return remarkName;
    }

    @Override
    public void realmSet$remarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$emUid() {
        return emUid;
    }

    @Override
    public void realmSet$emUid(String emUid) {
        this.emUid = emUid;
    }

    @Override
    public String realmGet$levelName() {
        return levelName;
    }

    @Override
    public void realmSet$levelName(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public String realmGet$discount() {
        return discount;
    }

    @Override
    public void realmSet$discount(String discount) {
        this.discount = discount;
    }

    @Override
    public String realmGet$full() {
        return full;
    }

    @Override
    public void realmSet$full(String full) {
        this.full = full;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$descriptionPic() {
        return descriptionPic;
    }

    @Override
    public void realmSet$descriptionPic(String descriptionPic) {
        this.descriptionPic = descriptionPic;
    }

    @Override
    public boolean realmGet$isMember() {
        return isMember;
    }

    @Override
    public void realmSet$isMember(boolean isMember) {
        this.isMember = isMember;
    }

    /**
     * Both list accessors use the raw RealmList type, so element types are not checked here; the
     * fields hold CashOrderImage and OnlineOrderImage entries.
     */
    @Override
    public RealmList realmGet$cashOrderImages() {
        return cashOrderImages;
    }

    @Override
    public void realmSet$cashOrderImages(RealmList cashOrderImages) {
        this.cashOrderImages = cashOrderImages;
    }

    @Override
    public RealmList realmGet$onlineOrderImages() {
        return onlineOrderImages;
    }

    @Override
    public void realmSet$onlineOrderImages(RealmList onlineOrderImages) {
        this.onlineOrderImages = onlineOrderImages;
    }

    @Override
    public String realmGet$sub() {
        return sub;
    }

    @Override
    public void realmSet$sub(String sub) {
        this.sub = sub;
    }

    @Override
    public String realmGet$dataAnalysisMessage() {
        return dataAnalysisMessage;
    }

    @Override
    public void realmSet$dataAnalysisMessage(String dataAnalysisMessage) {
        this.dataAnalysisMessage = dataAnalysisMessage;
    }

    @Override
    public String realmGet$dataAnalysisUrl() {
        return dataAnalysisUrl;
    }

    @Override
    public void realmSet$dataAnalysisUrl(String dataAnalysisUrl) {
        this.dataAnalysisUrl = dataAnalysisUrl;
    }

    @Override
    public String realmGet$memberLevel() {
        return memberLevel;
    }

    @Override
    public void realmSet$memberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    @Override
    public int realmGet$attention() {
        return attention;
    }

    @Override
    public void realmSet$attention(int attention) {
        this.attention = attention;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String realmGet$realName() {
        return realName;
    }

    @Override
    public void realmSet$realName(String realName) {
        this.realName = realName;
    }

    /**
     * customerType is an int with no range check; any value set here is stored unchanged.
     */
    @Override
    public int realmGet$customerType() {
        return customerType;
    }

    @Override
    public void realmSet$customerType(int customerType) {
        this.customerType = customerType;
    }
}
