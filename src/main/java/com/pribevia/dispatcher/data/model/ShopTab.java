/*
 * Describes one shop feature entry as a Realm record keyed by id, with three icon URLs, a name, a
 * link, a tag, a type string, numeric share and click codes, and a group name with a numeric
 * group. Public accessors forward to realmGet$/realmSet$ methods that touch the private fields, so
 * a Realm-managed proxy can redirect them to the stored row. The constructor binds a proxy's
 * context before any accessor runs.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ShopTabRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Because id is the primary key, Realm keeps at most one row per id. A plain copy of a tab whose
 * id already exists is rejected, while an update-or-insert copy merges it into that row.
 */
public class ShopTab extends RealmObject implements ShopTabRealmProxyInterface {
    /**
     * ID
     */
    @PrimaryKey
    private long id;

    /**
     * 图标地址
     */
    private String tabIconBig;
    /**
     * 图标地址2
     */
    private String tabIconMedium;
    /**
     * 图标地址3
     */
    private String tabIconSmall;
    /**
     * 功能名称
     */
    private String tabName;
    /**
     * 功能链接
     */
    private String tabUrl;
    /**
     * 标签
     */
    private String tabTag;
    /**
     * 功能类型
     */
    private String tabType;
    /**
     * 分享类型
     */
    private int shareType;
    /**
     * 点击事件
     */
    private int clickType;
    /**
     * 分组名
     */
    private String groupName;
    /**
     * An int with no descriptive comment that reads 0 until set, so 0 also stands for unassigned.
     */
    private int tagGroup;

    /**
     * The guard is false for a plain new ShopTab() and true only for a Realm proxy, which must
     * bind its context before the accessors below are used.
     */
    public ShopTab() {
        // Realm 代理对象需先注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public String getTabIconBig() {
        return realmGet$tabIconBig();
    }

    public String getTabIconMedium() {
        return realmGet$tabIconMedium();
    }

    public String getTabIconSmall() {
        return realmGet$tabIconSmall();
    }

    public String getTabName() {
        return realmGet$tabName();
    }

    public String getTabUrl() {
        return realmGet$tabUrl();
    }

    public String getTabTag() {
        return realmGet$tabTag();
    }

    public String getTabType() {
        return realmGet$tabType();
    }

    /**
     * shareType and clickType are raw int codes stored exactly as given; this class neither maps
     * them to behaviour nor limits their range.
     */
    public int getShareType() {
        return realmGet$shareType();
    }

    public int getClickType() {
        return realmGet$clickType();
    }

    public String getGroupName() {
        return realmGet$groupName();
    }

    public int getTagGroup() {
        return realmGet$tagGroup();
    }

    /**
     * Since id is the primary key, set it before the tab is first stored, because Realm refuses to
     * change the primary key of an object it already manages.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setTabIconBig(String tabIconBig) {
        realmSet$tabIconBig(tabIconBig);
    }

    public void setTabIconMedium(String tabIconMedium) {
        realmSet$tabIconMedium(tabIconMedium);
    }

    public void setTabIconSmall(String tabIconSmall) {
        realmSet$tabIconSmall(tabIconSmall);
    }

    public void setTabName(String tabName) {
        realmSet$tabName(tabName);
    }

    public void setTabUrl(String tabUrl) {
        realmSet$tabUrl(tabUrl);
    }

    public void setTabTag(String tabTag) {
        realmSet$tabTag(tabTag);
    }

    public void setTabType(String tabType) {
        realmSet$tabType(tabType);
    }

    public void setShareType(int shareType) {
        realmSet$shareType(shareType);
    }

    public void setClickType(int clickType) {
        realmSet$clickType(clickType);
    }

    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }

    public void setTagGroup(int tagGroup) {
        realmSet$tagGroup(tagGroup);
    }

    /**
     * Plain field reads; a managed proxy overrides these so the public getters read the stored row
     * instead.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$tabIconBig() {
        return tabIconBig;
    }

    @Override
    public String realmGet$tabIconMedium() {
        return tabIconMedium;
    }

    @Override
    public String realmGet$tabIconSmall() {
        return tabIconSmall;
    }

    @Override
    public String realmGet$tabName() {
        return tabName;
    }

    @Override
    public String realmGet$tabUrl() {
        return tabUrl;
    }

    @Override
    public String realmGet$tabTag() {
        return tabTag;
    }

    @Override
    public String realmGet$tabType() {
        return tabType;
    }

    @Override
    public int realmGet$shareType() {
        return shareType;
    }

    @Override
    public int realmGet$clickType() {
        return clickType;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public int realmGet$tagGroup() {
        return tagGroup;
    }

    /**
     * Plain field writes without checks; null strings and any int value are accepted.
     */
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$tabIconBig(String tabIconBig) {
        this.tabIconBig = tabIconBig;
    }

    @Override
    public void realmSet$tabIconMedium(String tabIconMedium) {
        this.tabIconMedium = tabIconMedium;
    }

    @Override
    public void realmSet$tabIconSmall(String tabIconSmall) {
        this.tabIconSmall = tabIconSmall;
    }

    @Override
    public void realmSet$tabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public void realmSet$tabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    @Override
    public void realmSet$tabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    @Override
    public void realmSet$tabType(String tabType) {
        this.tabType = tabType;
    }

    @Override
    public void realmSet$shareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public void realmSet$clickType(int clickType) {
        this.clickType = clickType;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void realmSet$tagGroup(int tagGroup) {
        this.tagGroup = tagGroup;
    }
}
