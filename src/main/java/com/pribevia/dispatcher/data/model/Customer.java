/*
 * Holds one customer record as a Realm model: 26 private fields, keyed by custId. Each field is
 * read and written only through its realmGet$/realmSet$ pair. The public getters and setters
 * forward to those pairs rather than to the fields. A Realm proxy subclass that overrides the
 * pairs can then serve a managed object's stored values, while an unmanaged instance uses its own
 * fields. Two derived views sit on top: getDisplayName picks the first non-empty of three name
 * fields, and isCanSendMessage tests customerType.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.CustomerRealmProxyInterface;

/**
 * Extends RealmObject and implements the proxy interface itself, which fixes the
 * realmGet$/realmSet$ method set that every accessor below depends on.
 */
public class Customer extends RealmObject implements CustomerRealmProxyInterface {

    /**
     * Defaults to false on a new instance; its public pair is isMember/setMember.
     */
    private boolean isMember;
    /**
     * As the primary key, custId must be unique among stored Customer objects; Realm uses it to
     * find an existing row on copy-or-update, so two instances with the same id map to one record.
     */
    @PrimaryKey
    private long custId;
    private long uid;
    private String name;
    private String description;
    private String tel;
    private String avatar;
    private String firstCharacter;
    private String realName;
    private String remarkName;
    private String emUid;
    private String descriptionPic;
    /**
     * dateline, updateTime, cardReceiverTime and lastPaymentTime are plain longs, and nothing in
     * this class fixes their unit.
     */
    private long dateline;
    /**
     * Only the value 2 changes behaviour here, in isCanSendMessage; the default 0 allows
     * messaging.
     */
    private int customerType;
    private int attention;
    private long updateTime;
    private long storeId;
    private long cardReceiverTime;
    private int orderTotal;
    /**
     * Stored as a double, not a decimal type.
     */
    private double moneyTotal;
    private long lastPaymentTime;
    /**
     * A free-form String; nothing here parses or checks its format.
     */
    private String birthday;
    private String address;
    private String storeName;
    private String groupName;
    private boolean fetchTag;

    /**
     * Realm needs a public no-argument constructor to create instances of a model class, so this
     * must stay even though it is empty.
     */
    public Customer() {
    }

    /**
     * Falls back from remarkName to realName to name, using TextUtils.isEmpty so both null and ""
     * count as missing. Example: remarkName "", realName null, name "Li" gives "Li". If all three
     * are empty, name is returned as it stands, which may be null or "".
     */
    public String getDisplayName() {
        String name = realmGet$remarkName();
        if (TextUtils.isEmpty(name)) {
            name = realmGet$realName();
            if (TextUtils.isEmpty(name)) {
                name = realmGet$name();
            }
        }
        return name;
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        this.realmSet$address(address);
    }

    /**
     * Reads through realmGet$isMember, so a managed object reports its stored value, not the local
     * field.
     */
    public boolean isMember() {
        return realmGet$isMember();
    }

    public void setMember(boolean member) {
        this.realmSet$isMember(member);
    }

    public long getCustId() {
        return realmGet$custId();
    }

    /**
     * Goes through realmSet$custId, so on a managed object this writes the primary key itself.
     */
    public void setCustId(long custId) {
        this.realmSet$custId(custId);
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        this.realmSet$uid(uid);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public String getTel() {
        return realmGet$tel();
    }

    public void setTel(String tel) {
        this.realmSet$tel(tel);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        this.realmSet$avatar(avatar);
    }

    public String getFirstCharacter() {
        return realmGet$firstCharacter();
    }

    public void setFirstCharacter(String firstCharacter) {
        this.realmSet$firstCharacter(firstCharacter);
    }

    public String getRealName() {
        return realmGet$realName();
    }

    /**
     * Sets realName, the second choice in getDisplayName after remarkName.
     */
    public void setRealName(String real_name) {
        this.realmSet$realName(real_name);
    }

    public String getRemarkName() {
        return realmGet$remarkName();
    }

    /**
     * Sets remarkName, which getDisplayName prefers over realName and name whenever it is
     * non-empty.
     */
    public void setRemarkName(String remark_name) {
        this.realmSet$remarkName(remark_name);
    }

    public String getEmUid() {
        return realmGet$emUid();
    }

    public void setEmUid(String emUid) {
        this.realmSet$emUid(emUid);
    }

    public String getDescriptionPic() {
        return realmGet$descriptionPic();
    }

    public void setDescriptionPic(String pic) {
        this.realmSet$descriptionPic(pic);
    }

    public long getDateline() {
        return realmGet$dateline();
    }

    public void setDateline(long dateline) {
        this.realmSet$dateline(dateline);
    }

    public int getCustomerType() {
        return realmGet$customerType();
    }

    /**
     * Storing 2 here makes isCanSendMessage return false.
     */
    public void setCustomerType(int customerType) {
        this.realmSet$customerType(customerType);
    }

    public int getAttention() {
        return realmGet$attention();
    }

    public void setAttention(int attention) {
        this.realmSet$attention(attention);
    }

    public long getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(long updateTime) {
        this.realmSet$updateTime(updateTime);
    }

    public long getStoreId() {
        return realmGet$storeId();
    }

    public void setStoreId(long storeId) {
        this.realmSet$storeId(storeId);
    }

    public long getCardReceiverTime() {
        return realmGet$cardReceiverTime();
    }

    public void setCardReceiverTime(long cardReceiverTime) {
        this.realmSet$cardReceiverTime(cardReceiverTime);
    }

    public int getOrderTotal() {
        return realmGet$orderTotal();
    }

    public void setOrderTotal(int orderTotal) {
        this.realmSet$orderTotal(orderTotal);
    }

    public double getMoneyTotal() {
        return realmGet$moneyTotal();
    }

    /**
     * Replaces the stored total outright; nothing here adds to the previous value.
     */
    public void setMoneyTotal(double moneyTotal) {
        this.realmSet$moneyTotal(moneyTotal);
    }

    public long getLastPaymentTime() {
        return realmGet$lastPaymentTime();
    }

    public void setLastPaymentTime(long lastPaymentTime) {
        this.realmSet$lastPaymentTime(lastPaymentTime);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        this.realmSet$birthday(birthday);
    }

    public String getStoreName() {
        return realmGet$storeName();
    }

    public void setStoreName(String name) {
        this.realmSet$storeName(name);
    }

    public String getGroupName() {
        return realmGet$groupName();
    }

    public void setGroupName(String groupName) {
        this.realmSet$groupName(groupName);
    }

    public boolean isFetchTag() {
        return realmGet$fetchTag();
    }

    /**
     * Like every setter here, this writes through realmSet$ rather than assigning the field
     * directly.
     */
    public void setFetchTag(boolean fetchTag) {
        this.realmSet$fetchTag(fetchTag);
    }

    // customers of type 2 cannot be sent messages
    public boolean isCanSendMessage() {
        // Any type other than 2, including the default 0 and negative values, gives true.
        int type = realmGet$customerType();
        return type != 2;
    }

    /**
     * From here on, each realmGet$/realmSet$ method only returns or assigns its backing field.
     * These are the interface methods the public accessors call, and for a managed object Realm's
     * proxy overrides them to reach stored data.
     */
    @Override
    public boolean realmGet$isMember() {
        return isMember;
    }

    @Override
    public void realmSet$isMember(boolean isMember) {
        this.isMember = isMember;
    }

    @Override
    public long realmGet$custId() {
        return custId;
    }

    /**
     * Assigns the primary key field; setCustId is the only caller within this class.
     */
    @Override
    public void realmSet$custId(long custId) {
        this.custId = custId;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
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
    public String realmGet$tel() {
        return tel;
    }

    @Override
    public void realmSet$tel(String tel) {
        this.tel = tel;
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
    public String realmGet$firstCharacter() {
        return firstCharacter;
    }

    @Override
    public void realmSet$firstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    @Override
    public String realmGet$realName() {
        return realName;
    }

    @Override
    public void realmSet$realName(String real_name) {
        this.realName = real_name;
    }

    /**
     * Returns the raw field, which getDisplayName checks first.
     */
    @Override
    public String realmGet$remarkName() {
        return remarkName;
    }

    @Override
    public void realmSet$remarkName(String remark_name) {
        this.remarkName = remark_name;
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
    public String realmGet$descriptionPic() {
        return descriptionPic;
    }

    @Override
    public void realmSet$descriptionPic(String pic) {
        this.descriptionPic = pic;
    }

    @Override
    public long realmGet$dateline() {
        return dateline;
    }

    @Override
    public void realmSet$dateline(long dateline) {
        this.dateline = dateline;
    }

    /**
     * Read by both getCustomerType and isCanSendMessage.
     */
    @Override
    public int realmGet$customerType() {
        return customerType;
    }

    @Override
    public void realmSet$customerType(int customerType) {
        this.customerType = customerType;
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
    public long realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$updateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public long realmGet$storeId() {
        return storeId;
    }

    @Override
    public void realmSet$storeId(long storeId) {
        this.storeId = storeId;
    }

    @Override
    public long realmGet$cardReceiverTime() {
        return cardReceiverTime;
    }

    @Override
    public void realmSet$cardReceiverTime(long cardReceiverTime) {
        this.cardReceiverTime = cardReceiverTime;
    }

    @Override
    public int realmGet$orderTotal() {
        return orderTotal;
    }

    @Override
    public void realmSet$orderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    @Override
    public double realmGet$moneyTotal() {
        return moneyTotal;
    }

    @Override
    public void realmSet$moneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    @Override
    public long realmGet$lastPaymentTime() {
        return lastPaymentTime;
    }

    @Override
    public void realmSet$lastPaymentTime(long lastPaymentTime) {
        this.lastPaymentTime = lastPaymentTime;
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
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$storeName() {
        return storeName;
    }

    @Override
    public void realmSet$storeName(String name) {
        this.storeName = name;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public boolean realmGet$fetchTag() {
        return fetchTag;
    }

    /**
     * Last of the pairs; fetchTag, like isMember, defaults to false.
     */
    @Override
    public void realmSet$fetchTag(boolean fetchTag) {
        this.fetchTag = fetchTag;
    }

}
