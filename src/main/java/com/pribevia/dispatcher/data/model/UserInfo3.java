/*
 * Holds a user's profile record in Realm, keyed by id, together with links to a StoreInfo2 store
 * record and a StoreSettings record. As in the other Realm models, each public accessor goes
 * through a realmGet$ or realmSet$ method. A plain instance keeps values in its own fields, and a
 * managed proxy can override those methods to reach the database. Several helpers derive display
 * values and flags from raw stored codes: a verified flag, a salesclerk flag, a gender label, a
 * fallback display name and store registration and approval states. Every helper reads through the
 * realmGet$ methods or the public getters, never the fields directly, so the helpers work the same
 * on managed and unmanaged instances.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.UserInfo3RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserInfo3 extends RealmObject implements UserInfo3RealmProxyInterface {
  private int memberType;
  /**
   * The primary key id must be unique among stored UserInfo3 rows. getDisplayNickname also uses it
   * to build the fallback name.
   */
  @PrimaryKey
  private long id;
  private int version;
  private int sex;

  private long timestamp;
  private String mobile;
  private String nickname;
  private String wechatNickname;
  private String avatar;
  private String backgroundImage;
  private String token;
  private String deviceId;
  private String openId;
  /**
   * isSalesclerk tests this field for the value 2.
   */
  private int userType;//用户类型，2 为业务员
  /**
   * isVipVerify treats every value other than 0 as verified.
   */
  private int verifyType;//认证类型 0 普通会员
  private String verifyDesc;//	认证描述

  private int hasWithdrawPwd;//是否设置了提现密码
  private int storeMemberId;
  private String realName;//会员姓名
  /**
   * setupPwd is a plain boolean and defaults to false until it is set.
   */
  private boolean setupPwd;
  private String description;
  private String address;
  private String userName;

  private int provinceId;
  private String provinceName;
  private int cityId;
  private String cityName;

  /**
   * store may be null, meaning the user has no store. getStoreStatus reports that case as status
   * 3.
   */
  private StoreInfo2 store;
  private StoreSettings storeSettingStatus;//店铺设置

  /**
   * Injects the Realm object context when this instance is a managed proxy. A plain instance skips
   * this step.
   */
  public UserInfo3() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public int getMemberType() {
    return realmGet$memberType();
  }

  public void setMemberType(int memberType) {
    realmSet$memberType(memberType);
  }

  public String getUserName() {
    return realmGet$userName();
  }

  public void setUserName(String userName) {
    realmSet$userName(userName);
  }

  public String getDeviceId() {
    return realmGet$deviceId();
  }

  public void setDeviceId(String deviceId) {
    realmSet$deviceId(deviceId);
  }

  public String getOpenId() {
    return realmGet$openId();
  }

  public void setOpenId(String openId) {
    realmSet$openId(openId);
  }

  public int getHasWithdrawPwd() {
    return realmGet$hasWithdrawPwd();
  }

  public void setHasWithdrawPwd(int hasWithdrawPwd) {
    realmSet$hasWithdrawPwd(hasWithdrawPwd);
  }

  public int getStoreMemberId() {
    return realmGet$storeMemberId();
  }

  public void setStoreMemberId(int storeMemberId) {
    realmSet$storeMemberId(storeMemberId);
  }

  public String getRealName() {
    return realmGet$realName();
  }

  public void setRealName(String realName) {
    realmSet$realName(realName);
  }

  public boolean isSetupPwd() {
    return realmGet$setupPwd();
  }

  public void setSetupPwd(boolean setupPwd) {
    realmSet$setupPwd(setupPwd);
  }

  public String getDescription() {
    return realmGet$description();
  }

  public void setDescription(String description) {
    realmSet$description(description);
  }

  public String getAddress() {
    return realmGet$address();
  }

  public void setAddress(String address) {
    realmSet$address(address);
  }

  public int getProvinceId() {
    return realmGet$provinceId();
  }

  public void setProvinceId(int provinceId) {
    realmSet$provinceId(provinceId);
  }

  public String getProvinceName() {
    return realmGet$provinceName();
  }

  public void setProvinceName(String provinceName) {
    realmSet$provinceName(provinceName);
  }

  public int getCityId() {
    return realmGet$cityId();
  }

  public void setCityId(int cityId) {
    realmSet$cityId(cityId);
  }

  public String getCityName() {
    return realmGet$cityName();
  }

  public void setCityName(String cityName) {
    realmSet$cityName(cityName);
  }

  public StoreInfo2 getStore() {
    return realmGet$store();
  }

  public void setStore(StoreInfo2 store) {
    realmSet$store(store);
  }

  public StoreSettings getStoreSettingStatus() {
    return realmGet$storeSettingStatus();
  }

  public void setStoreSettingStatus(StoreSettings storeSetting) {
    realmSet$storeSettingStatus(storeSetting);
  }

  public long getId() {
    return realmGet$id();
  }

  public void setId(long id) {
    realmSet$id(id);
  }

  public int getUserType() {
    return realmGet$userType();
  }

  public void setUserType(int userType) {
    realmSet$userType(userType);
  }

  public long getTimestamp() {
    return realmGet$timestamp();
  }

  public void setTimestamp(long timestamp) {
    realmSet$timestamp(timestamp);
  }

  public String getMobile() {
    return realmGet$mobile();
  }

  public void setMobile(String mobile) {
    realmSet$mobile(mobile);
  }

  public String getNickname() {
    return realmGet$nickname();
  }

  public void setNickname(String nickname) {
    realmSet$nickname(nickname);
  }

  public String getWechatNickname() {
    return realmGet$wechatNickname();
  }

  public void setWechatNickname(String wechatNickname) {
    realmSet$wechatNickname(wechatNickname);
  }

  public String getAvatar() {
    return realmGet$avatar();
  }

  public void setAvatar(String avatar) {
    realmSet$avatar(avatar);
  }

  public String getBackgroundImage() {
    return realmGet$backgroundImage();
  }

  public void setBackgroundImage(String backgroundImage) {
    realmSet$backgroundImage(backgroundImage);
  }

  public String getToken() {
    return realmGet$token();
  }

  public void setToken(String token) {
    realmSet$token(token);
  }

  public int getVersion() {
    return realmGet$version();
  }

  public void setVersion(int version) {
    realmSet$version(version);
  }

  public int getSex() {
    return realmGet$sex();
  }

  public void setSex(int sex) {
    realmSet$sex(sex);
  }

  public String getVerifyDesc() {
    return realmGet$verifyDesc();
  }

  public void setVerifyDesc(String verifyDesc) {
    realmSet$verifyDesc(verifyDesc);
  }

  public int getVerifyType() {
    return realmGet$verifyType();
  }

  public void setVerifyType(int verifyType) {
    realmSet$verifyType(verifyType);
  }

  /**
   * Any nonzero verifyType counts as verified, so verifyType 3 returns true and only 0 returns
   * false.
   */
  public boolean isVipVerify() {
    return realmGet$verifyType() != 0;
  }

  /**
   * Only userType exactly 2 is a salesclerk. Values such as 1 or 3 return false.
   */
  public boolean isSalesclerk() {
    return realmGet$userType() == 2;
  }

  /**
   * Maps sex code 1 to the male label and 2 to the female label. Any other code, including the
   * default 0, yields an empty string rather than null.
   */
  public String getGenderName() {
    String gender = "";
    if (1 == realmGet$sex()) {
      gender = "男";
    } else if (2 == realmGet$sex()) {
      gender = "女";
    }
    return gender;
  }

  /**
   * @return 优先返回昵称，为空则返回微信昵称，都为空则返回“小考拉”加用户 id
   */
  public String getDisplayNickname() {
    String nickname = getNickname();
    // TextUtils.isEmpty treats both null and "" as empty, so a missing nickname and a blank
    // nickname both fall through to the WeChat nickname.
    if (TextUtils.isEmpty(nickname)) {
      nickname = getWechatNickname();
    }
    // For example, with nickname null, wechatNickname "" and id 42, both checks find an empty
    // value and the result is "小考拉42".
    return TextUtils.isEmpty(nickname) ? "小考拉" + getId() : nickname;
  }

  /**
   * @return 店铺状态，1 为审核通过，没有店铺时返回 3
   */
  public int getStoreStatus() {
    StoreInfo2 store = getStore();
    // The value 3 stands in for "no store" only when store is null. A store whose own status is 3
    // gives the same result, so callers cannot tell the two cases apart.
    return (store != null) ? store.getStatus() : 3;
  }

  /*是否注册了店铺*/
  public boolean isRegisterStore() {
    // True whenever the status is not 3. For example, a store with status 2 counts as registered
    // even though isStorePassApproval returns false for it.
    return 3 != getStoreStatus();
  }

  /**
   * @return 返回通过还是未通过的标识 true: 通过   false: 未通过
   */
  public boolean isStorePassApproval() {
    // Only status 1 counts as approved. A null store gives 3 and so returns false.
    return 1 == getStoreStatus();
  }

  /**
   * This and the other realmGet$/realmSet$ overrides hold the plain-field behaviour that a managed
   * proxy can replace. The public getters and the derived helpers call them instead of reading
   * fields directly.
   */
  @Override
  public String realmGet$address() {
    return address;
  }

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
  public int realmGet$hasWithdrawPwd() {
    return hasWithdrawPwd;
  }

  @Override
  public long realmGet$id() {
    return id;
  }

  @Override
  public int realmGet$memberType() {
    return memberType;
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
  public String realmGet$openId() {
    return openId;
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
  public String realmGet$realName() {
    return realName;
  }

  /**
   * The getter for the boolean setupPwd is exposed publicly as isSetupPwd rather than getSetupPwd.
   */
  @Override
  public boolean realmGet$setupPwd() {
    return setupPwd;
  }

  @Override
  public int realmGet$sex() {
    return sex;
  }

  /**
   * Returns the linked store object or null. getStoreStatus depends on that null to detect a user
   * without a store.
   */
  @Override
  public StoreInfo2 realmGet$store() {
    return store;
  }

  @Override
  public int realmGet$storeMemberId() {
    return storeMemberId;
  }

  @Override
  public StoreSettings realmGet$storeSettingStatus() {
    return storeSettingStatus;
  }

  @Override
  public long realmGet$timestamp() {
    return timestamp;
  }

  @Override
  public String realmGet$token() {
    return token;
  }

  @Override
  public String realmGet$userName() {
    return userName;
  }

  @Override
  public int realmGet$userType() {
    return userType;
  }

  @Override
  public String realmGet$verifyDesc() {
    return verifyDesc;
  }

  /**
   * isVipVerify reads the verification code through this method.
   */
  @Override
  public int realmGet$verifyType() {
    return verifyType;
  }

  @Override
  public int realmGet$version() {
    return version;
  }

  @Override
  public String realmGet$wechatNickname() {
    return wechatNickname;
  }

  @Override
  public void realmSet$address(String address) {
    this.address = address;
  }

  @Override
  public void realmSet$avatar(String avatar) {
    this.avatar = avatar;
  }

  @Override
  public void realmSet$backgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  @Override
  public void realmSet$cityId(int cityId) {
    this.cityId = cityId;
  }

  @Override
  public void realmSet$cityName(String cityName) {
    this.cityName = cityName;
  }

  @Override
  public void realmSet$description(String description) {
    this.description = description;
  }

  @Override
  public void realmSet$deviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public void realmSet$hasWithdrawPwd(int hasWithdrawPwd) {
    this.hasWithdrawPwd = hasWithdrawPwd;
  }

  @Override
  public void realmSet$id(long id) {
    this.id = id;
  }

  @Override
  public void realmSet$memberType(int memberType) {
    this.memberType = memberType;
  }

  @Override
  public void realmSet$mobile(String mobile) {
    this.mobile = mobile;
  }

  @Override
  public void realmSet$nickname(String nickname) {
    this.nickname = nickname;
  }

  @Override
  public void realmSet$openId(String openId) {
    this.openId = openId;
  }

  @Override
  public void realmSet$provinceId(int provinceId) {
    this.provinceId = provinceId;
  }

  @Override
  public void realmSet$provinceName(String provinceName) {
    this.provinceName = provinceName;
  }

  @Override
  public void realmSet$realName(String realName) {
    this.realName = realName;
  }

  @Override
  public void realmSet$setupPwd(boolean setupPwd) {
    this.setupPwd = setupPwd;
  }

  @Override
  public void realmSet$sex(int sex) {
    this.sex = sex;
  }

  /**
   * Passing null removes the store link, after which getStoreStatus returns 3 and isRegisterStore
   * returns false.
   */
  @Override
  public void realmSet$store(StoreInfo2 store) {
    this.store = store;
  }

  @Override
  public void realmSet$storeMemberId(int storeMemberId) {
    this.storeMemberId = storeMemberId;
  }

  /**
   * Stores the StoreSettings link under the field name storeSettingStatus, which
   * setStoreSettingStatus passes through unchanged.
   */
  @Override
  public void realmSet$storeSettingStatus(StoreSettings storeSettingStatus) {
    this.storeSettingStatus = storeSettingStatus;
  }

  @Override
  public void realmSet$timestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public void realmSet$token(String token) {
    this.token = token;
  }

  @Override
  public void realmSet$userName(String userName) {
    this.userName = userName;
  }

  @Override
  public void realmSet$userType(int userType) {
    this.userType = userType;
  }

  @Override
  public void realmSet$verifyDesc(String verifyDesc) {
    this.verifyDesc = verifyDesc;
  }

  @Override
  public void realmSet$verifyType(int verifyType) {
    this.verifyType = verifyType;
  }

  @Override
  public void realmSet$version(int version) {
    this.version = version;
  }

  /**
   * getDisplayNickname uses this value only when nickname is null or empty.
   */
  @Override
  public void realmSet$wechatNickname(String wechatNickname) {
    this.wechatNickname = wechatNickname;
  }
}
