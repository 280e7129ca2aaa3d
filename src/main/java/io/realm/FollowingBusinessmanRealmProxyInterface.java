/*
 * Declares one get and set pair for each persisted Contact field, through which the proxy and its
 * copy helpers move values between managed and unmanaged objects.
 */
package io.realm;

public interface FollowingBusinessmanRealmProxyInterface {

    public long realmGet$id();

    public void realmSet$id(long value);

    public String realmGet$remark();

    public void realmSet$remark(String value);

    public String realmGet$nick();

    public void realmSet$nick(String value);

    public String realmGet$desc();

    public void realmSet$desc(String value);

    /**
     * The field is exposed as an int although its column stores a long.
     */
    public int realmGet$verifyType();

    public void realmSet$verifyType(int value);

    public String realmGet$verifyDesc();

    public void realmSet$verifyDesc(String value);

    public String realmGet$avatar();

    public void realmSet$avatar(String value);

    public String realmGet$nickPinyin();

    public void realmSet$nickPinyin(String value);

    public String realmGet$remarkPinyin();

    public void realmSet$remarkPinyin(String value);
}
