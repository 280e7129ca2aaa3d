/*
 * Realm-persisted tab definition with an id, click and share type codes, a gray flag kept as an
 * int and a group number. It also holds a newest-item id, three icon strings for big, medium and
 * small sizes, and a name, a tag and a url. Every public getter and setter forwards to the
 * matching realmGet$/realmSet$ method of the proxy interface. Values therefore pass through
 * unchanged, and none is derived or validated here.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.MainTabRealmProxyInterface;

public class MainTab extends RealmObject implements MainTabRealmProxyInterface {

    /**
     * Primary key, so each stored tab needs a distinct id.
     */
    @PrimaryKey
    private long id;
    /**
     * clickType, shareType and tabGroup are raw int codes, stored as given with no range check.
     */
    private int clickType;
    private int shareType;
    /**
     * isGray is an int, not a boolean, so readers test its value themselves and setIsGray accepts
     * any int. For example, 0 and 1 come back as 0 and 1, not as false and true.
     */
    private int isGray;
    private int tabGroup;
    /**
     * A long id kept apart from the primary key id; nothing here ties the two together or updates
     * it.
     */
    private long newestId;
    /**
     * The three icon variants are independent strings, and no size falls back to another when it
     * is null or empty.
     */
    private String tabIconBig;
    private String tabIconMedium;
    private String tabIconSmall;
    private String tabName;
    private String tabTag;

    private String tabUrl;

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$clickType() {
        return clickType;
    }

    @Override
    public int realmGet$shareType() {
        return shareType;
    }

    @Override
    public int realmGet$isGray() {
        return isGray;
    }

    @Override
    public int realmGet$tabGroup() {
        return tabGroup;
    }

    @Override
    public long realmGet$newestId() {
        return newestId;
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
    public String realmGet$tabTag() {
        return tabTag;
    }

    @Override
    public String realmGet$tabUrl() {
        return tabUrl;
    }

    @Override
    public void realmSet$clickType(int clickType) {
        this.clickType = clickType;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$shareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public void realmSet$isGray(int isGray) {
        this.isGray = isGray;
    }

    @Override
    public void realmSet$tabGroup(int tabGroup) {
        this.tabGroup = tabGroup;
    }

    @Override
    public void realmSet$newestId(long newestId) {
        this.newestId = newestId;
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
    public void realmSet$tabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    @Override
    public void realmSet$tabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    //region setter

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setClickType(int clickType) {
        realmSet$clickType(clickType);
    }

    public void setShareType(int shareType) {
        realmSet$shareType(shareType);
    }

    public void setIsGray(int isGray) {
        realmSet$isGray(isGray);
    }

    public void setTabGroup(int tabGroup) {
        realmSet$tabGroup(tabGroup);
    }

    public void setNewestId(long newestId) {
        realmSet$newestId(newestId);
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

    public void setTabTag(String tabTag) {
        realmSet$tabTag(tabTag);
    }

    public void setTabUrl(String tabUrl) {
        realmSet$tabUrl(tabUrl);
    }
    //endregion

    //region getter
    public long getId() {
        return realmGet$id();
    }

    public int getClickType() {
        return realmGet$clickType();
    }

    public int getShareType() {
        return realmGet$shareType();
    }

    public int getIsGray() {
        return realmGet$isGray();
    }

    public int getTabGroup() {
        return realmGet$tabGroup();
    }

    public long getNewestId() {
        return realmGet$newestId();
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

    public String getTabTag() {
        return realmGet$tabTag();
    }

    public String getTabUrl() {
        return realmGet$tabUrl();
    }
    //endregion

}
