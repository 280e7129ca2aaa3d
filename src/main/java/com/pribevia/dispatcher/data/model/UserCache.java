/*
 * Realm-stored local record of one user, keyed by uid. It holds profile text, location ids and
 * names, store membership, verification data, paired to/from relation status codes, and RealmLists
 * of tags and images. Every public getter and setter forwards to a realmGet$/realmSet$ accessor of
 * the proxy interface. On an unmanaged instance those accessors read and write the plain fields,
 * while a Realm proxy subclass overrides them to work against the database. Only getDisplayName
 * and isVipVerify derive anything from the stored values.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.UserCacheRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 本地用户数据
 *
 */

public class UserCache extends RealmObject implements UserCacheRealmProxyInterface {
    /**
     * uid is the primary key, so it must be unique among stored UserCache rows and is what
     * identifies this user's row.
     */
    @PrimaryKey
    private long uid;
    private String nickname;
    private String remarkName;
    private String avatar;
    /**
     * sex, userType and the status fields are plain int codes; this class attaches no meaning to
     * their values and checks no range.
     */
    private int sex;
    private String mobile;
    private int userType;
    /**
     * userTags and images are Realm lists of UserTag and UserImage objects; on a new unmanaged
     * instance both stay null until a setter assigns a list.
     */
    private RealmList<UserTag> userTags;            // 用户标签
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private RealmList<UserImage> images;
    private String backgroundImage;
    private String deviceId;                         // 设备ID
    /**
     * storeId, storeMemberId and storeName describe the store this user belongs to; nothing here
     * keeps the three consistent with each other.
     */
    private long storeId;                            // 所属商家
    private int storeMemberId;                       // 所属商家员工ID
    private String storeName;                        // 所属商家名称
    private int verifyType;
    private String verifyDesc;
    private String description;
    /**
     * toStatus and fromStatus form a to/from pair like the allow, subscribe and watch codes below;
     * each side is stored and set independently.
     */
    private int toStatus;
    private int fromStatus;
    /** 用户是否允许“TO”对应对象看自己的朋友圈 */
    private int toAllowStatus;
    /** 用户是否允许“FROM”对应对象看自己的朋友圈 */
    private int fromAllowStatus;
    /** “TO”代表的用户是否关注对应的对象 */
    private int toSubscribeStatus;
    /** “FROM”代表的用户是否关注对应的对象 */
    private int fromSubscribeStatus;
    /** “TO”代表的转发用户是否允许一键转发对应的对象 */
    private int toWatchStatus;
    /** “FROM”代表的转发用户是否允许一键转发对应的对象 */
    private int fromWatchStatus;
    private String wechatNickname;  // 用户微信的昵称
    /**
     * subscribed and subscriber are stored as single strings, not lists; any format inside them is
     * left to callers.
     */
    private String subscribed; // 我关注的人
    private String subscriber; // 关注我的人

    /**
     * Realm creates proxy subclasses of this model; only such a proxy passes the instanceof check
     * and gets its object context injected, while new UserCache() skips it and stays unmanaged.
     */
    public UserCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each public getter reads through its realmGet$ accessor rather than the field, so the same
     * call works on an unmanaged instance and on a Realm proxy.
     */
    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getBackgroundImage() {
        return realmGet$backgroundImage();
    }

    public int getCityId() {
        return realmGet$cityId();
    }

    public String getCityName() {
        return realmGet$cityName();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    /**
     * Picks the remark name when it is non-empty and otherwise falls back to the nickname: remark
     * "" with nickname "nick" gives "nick", and remark "boss" gives "boss"; with both null it
     * returns null.
     */
    public String getDisplayName() {
        String remarkName = realmGet$remarkName();
        return TextUtils.isEmpty(remarkName) ? realmGet$nickname() : remarkName;
    }

    public int getFromAllowStatus() {
        return realmGet$fromAllowStatus();
    }

    public int getFromStatus() {
        return realmGet$fromStatus();
    }

    public int getFromSubscribeStatus() {
        return realmGet$fromSubscribeStatus();
    }

    public int getFromWatchStatus() {
        return realmGet$fromWatchStatus();
    }

    /**
     * On an unmanaged instance this returns the stored list itself, so changes made through it
     * change this object's images.
     */
    public RealmList<UserImage> getImages() {
        return realmGet$images();
    }

    public String getMobile() {
        return realmGet$mobile();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public int getProvinceId() {
        return realmGet$provinceId();
    }

    public String getProvinceName() {
        return realmGet$provinceName();
    }

    public String getRemarkName() {
        return realmGet$remarkName();
    }

    public int getSex() {
        return realmGet$sex();
    }

    public long getStoreId() {
        return realmGet$storeId();
    }

    public int getStoreMemberId() {
        return realmGet$storeMemberId();
    }

    public String getStoreName() {
        return realmGet$storeName();
    }

    public String getSubscribed() {
        return realmGet$subscribed();
    }

    public String getSubscriber() {
        return realmGet$subscriber();
    }

    /**
     * Exposed as getTags, although the accessor pair it uses is named userTags; both reach the
     * same userTags field.
     */
    public RealmList<UserTag> getTags() {
        return realmGet$userTags();
    }

    public int getToAllowStatus() {
        return realmGet$toAllowStatus();
    }

    public int getToStatus() {
        return realmGet$toStatus();
    }

    public int getToSubscribeStatus() {
        return realmGet$toSubscribeStatus();
    }

    public int getToWatchStatus() {
        return realmGet$toWatchStatus();
    }

    public long getUid() {
        return realmGet$uid();
    }

    public int getUserType() {
        return realmGet$userType();
    }

    public String getVerifyDesc() {
        return realmGet$verifyDesc();
    }

    public int getVerifyType() {
        return realmGet$verifyType();
    }

    public String getWechatNickname() {
        return realmGet$wechatNickname();
    }

    /**
     * Any non-zero verifyType counts as verified: 0 gives false, while 1, 2 or a negative code all
     * give true; verifyDesc is not consulted.
     */
    public boolean isVipVerify() {
        return realmGet$verifyType() != 0;
    }

    /**
     * The realmGet$ and realmSet$ methods from here on implement UserCacheRealmProxyInterface: in
     * this class each one only reads or assigns its field, and a Realm proxy overrides them to use
     * the database instead.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$backgroundImage() {
        return backgroundImage;
    }

    @Override
    public int realmGet$cityId() {
        return cityId;
    }

    @Override
    public String realmGet$cityName() {
        return cityName;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public int realmGet$fromAllowStatus() {
        return fromAllowStatus;
    }

    @Override
    public int realmGet$fromStatus() {
        return fromStatus;
    }

    @Override
    public int realmGet$fromSubscribeStatus() {
        return fromSubscribeStatus;
    }

    @Override
    public int realmGet$fromWatchStatus() {
        return fromWatchStatus;
    }

    /**
     * Returns a raw RealmList; getImages narrows it to RealmList<UserImage> through an unchecked
     * conversion.
     */
    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public int realmGet$provinceId() {
        return provinceId;
    }

    @Override
    public String realmGet$provinceName() {
        return provinceName;
    }

    @Override
    public String realmGet$remarkName() {
        return remarkName;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public long realmGet$storeId() {
        return storeId;
    }

    @Override
    public int realmGet$storeMemberId() {
        return storeMemberId;
    }

    @Override
    public String realmGet$storeName() {
        return storeName;
    }

    @Override
    public String realmGet$subscribed() {
        return subscribed;
    }

    @Override
    public String realmGet$subscriber() {
        return subscriber;
    }

    @Override
    public int realmGet$toAllowStatus() {
        return toAllowStatus;
    }

    @Override
    public int realmGet$toStatus() {
        return toStatus;
    }

    @Override
    public int realmGet$toSubscribeStatus() {
        return toSubscribeStatus;
    }

    @Override
    public int realmGet$toWatchStatus() {
        return toWatchStatus;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    /**
     * Same raw-list pattern as images; getTags narrows the result to RealmList<UserTag>.
     */
    @Override
    public RealmList realmGet$userTags() {
        return userTags;
    }

    @Override
    public int realmGet$userType() {
        return userType;
    }

    @Override
    public String realmGet$verifyDesc() {
        return verifyDesc;
    }

    @Override
    public int realmGet$verifyType() {
        return verifyType;
    }

    @Override
    public String realmGet$wechatNickname() {
        return wechatNickname;
    }

    /**
     * Setters assign the value as given with no null or range check, so strings may be null and
     * ints may hold any code.
     */
    @Override
    public void realmSet$avatar(String value) {
        avatar = value;
    }

    @Override
    public void realmSet$backgroundImage(String value) {
        backgroundImage = value;
    }

    @Override
    public void realmSet$cityId(int value) {
        cityId = value;
    }

    @Override
    public void realmSet$cityName(String value) {
        cityName = value;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public void realmSet$deviceId(String value) {
        deviceId = value;
    }

    @Override
    public void realmSet$fromAllowStatus(int value) {
        fromAllowStatus = value;
    }

    @Override
    public void realmSet$fromStatus(int value) {
        this.fromStatus = value;
    }

    @Override
    public void realmSet$fromSubscribeStatus(int value) {
        fromSubscribeStatus = value;
    }

    @Override
    public void realmSet$fromWatchStatus(int value) {
        fromWatchStatus = value;
    }

    /**
     * Stores the passed list reference, so on an unmanaged instance the caller and this object
     * share one list.
     */
    @Override
    public void realmSet$images(RealmList value) {
        images = value;
    }

    @Override
    public void realmSet$mobile(String value) {
        mobile = value;
    }

    @Override
    public void realmSet$nickname(String value) {
        nickname = value;
    }

    @Override
    public void realmSet$provinceId(int value) {
        provinceId = value;
    }

    @Override
    public void realmSet$provinceName(String value) {
        provinceName = value;
    }

    @Override
    public void realmSet$remarkName(String value) {
        remarkName = value;
    }

    @Override
    public void realmSet$sex(int value) {
        sex = value;
    }

    @Override
    public void realmSet$storeId(long value) {
        storeId = value;
    }

    @Override
    public void realmSet$storeMemberId(int value) {
        storeMemberId = value;
    }

    @Override
    public void realmSet$storeName(String value) {
        storeName = value;
    }

    @Override
    public void realmSet$subscribed(String value) {
        subscribed = value;
    }

    @Override
    public void realmSet$subscriber(String value) {
        subscriber = value;
    }

    @Override
    public void realmSet$toAllowStatus(int value) {
        toAllowStatus = value;
    }

    @Override
    public void realmSet$toStatus(int value) {
        toStatus = value;
    }

    @Override
    public void realmSet$toSubscribeStatus(int value) {
        toSubscribeStatus = value;
    }

    @Override
    public void realmSet$toWatchStatus(int value) {
        toWatchStatus = value;
    }

    /**
     * Writes the primary key; on an unmanaged instance this only changes the field, with no
     * uniqueness check here.
     */
    @Override
    public void realmSet$uid(long value) {
        uid = value;
    }

    @Override
    public void realmSet$userTags(RealmList value) {
        userTags = value;
    }

    @Override
    public void realmSet$userType(int value) {
        userType = value;
    }

    @Override
    public void realmSet$verifyDesc(String value) {
        verifyDesc = value;
    }

    @Override
    public void realmSet$verifyType(int value) {
        verifyType = value;
    }

    @Override
    public void realmSet$wechatNickname(String value) {
        wechatNickname = value;
    }

    /**
     * Each public setter forwards to its realmSet$ accessor so a proxy can route the write to the
     * database; on a managed object Realm requires such writes to run inside a write transaction.
     */
    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setBackgroundImage(String backgroundImage) {
        realmSet$backgroundImage(backgroundImage);
    }

    public void setCityId(int cityId) {
        realmSet$cityId(cityId);
    }

    public void setCityName(String cityName) {
        realmSet$cityName(cityName);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public void setFromAllowStatus(int fromAllowStatus) {
        realmSet$fromAllowStatus(fromAllowStatus);
    }

    public void setFromStatus(int fromStatus) {
        realmSet$fromStatus(fromStatus);
    }

    public void setFromSubscribeStatus(int fromSubscribeStatus) {
        realmSet$fromSubscribeStatus(fromSubscribeStatus);
    }

    public void setFromWatchStatus(int fromWatchStatus) {
        realmSet$fromWatchStatus(fromWatchStatus);
    }

    /**
     * On an unmanaged instance the caller's list is stored as is, with nothing filtered, and null
     * is accepted.
     */
    public void setImages(RealmList<UserImage> images) {
        realmSet$images(images);
    }

    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public void setProvinceId(int provinceId) {
        realmSet$provinceId(provinceId);
    }

    public void setProvinceName(String provinceName) {
        realmSet$provinceName(provinceName);
    }

    public void setRemarkName(String remarkName) {
        realmSet$remarkName(remarkName);
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    public void setStoreId(long storeId) {
        realmSet$storeId(storeId);
    }

    public void setStoreMemberId(int storeMemberId) {
        realmSet$storeMemberId(storeMemberId);
    }

    public void setStoreName(String storeName) {
        realmSet$storeName(storeName);
    }

    public void setSubscribed(String subscribed) {
        realmSet$subscribed(subscribed);
    }

    public void setSubscriber(String subscriber) {
        realmSet$subscriber(subscriber);
    }

    /**
     * Writes through realmSet$userTags, so the tags set here are what getTags returns.
     */
    public void setTags(RealmList<UserTag> tags) {
        realmSet$userTags(tags);
    }

    public void setToAllowStatus(int toAllowStatus) {
        realmSet$toAllowStatus(toAllowStatus);
    }

    public void setToStatus(int toStatus) {
        realmSet$toStatus(toStatus);
    }

    public void setToSubscribeStatus(int toSubscribeStatus) {
        realmSet$toSubscribeStatus(toSubscribeStatus);
    }

    public void setToWatchStatus(int toWatchStatus) {
        realmSet$toWatchStatus(toWatchStatus);
    }

    /**
     * uid is the primary key, so give each UserCache a distinct value before it is stored.
     */
    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public void setUserType(int userType) {
        realmSet$userType(userType);
    }

    public void setVerifyDesc(String verifyDesc) {
        realmSet$verifyDesc(verifyDesc);
    }

    /**
     * Setting 0 makes isVipVerify return false; any other value makes it return true.
     */
    public void setVerifyType(int verifyType) {
        realmSet$verifyType(verifyType);
    }

    /**
     * Stored apart from nickname and not used by getDisplayName.
     */
    public void setWechatNickname(String wechatNickname) {
        realmSet$wechatNickname(wechatNickname);
    }

}
