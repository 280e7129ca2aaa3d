/*
 * Holds one notice as a Realm object keyed on id, with a group id, title, content, add time,
 * image, status and url. Public getters cover only the title, content, addTime, noticeImg and url.
 * id, groupId and status can be set but are read back only through realmGet$. Each accessor calls
 * a realmGet$/realmSet$ pair that only reads or writes the backing field.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.NoticeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A group notice, kept in the user realm, keyed on the notice id.
 */
public class Notice extends RealmObject implements NoticeRealmProxyInterface {
    @PrimaryKey
    private long id;
    private String groupId;
    private String title;
    private String content;
    /**
     * A raw long; this class neither fixes its unit nor formats it.
     */
    private long addTime;
    private String noticeImg;
    private int status;
    private String url;

    /**
     * The constructor assigns nothing, so a new notice has id 0, status 0, addTime 0 and null
     * strings until the setters run.
     */
    public Notice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters return stored values as they are, so any string field can come back null on an
     * object built with new.
     */
    public String getTitle() {
        return realmGet$title();
    }

    public String getContent() {
        return realmGet$content();
    }

    public long getAddTime() {
        return realmGet$addTime();
    }

    public String getNoticeImg() {
        return realmGet$noticeImg();
    }

    public String getUrl() {
        return realmGet$url();
    }

    /**
     * Writes the primary key value, so it decides which stored row a save targets. Two notices
     * saved without it share the key 0.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setAddTime(long addTime) {
        realmSet$addTime(addTime);
    }

    public void setNoticeImg(String noticeImg) {
        realmSet$noticeImg(noticeImg);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    /**
     * Stored as given; both null and "" are accepted.
     */
    public void setUrl(String url) {
        realmSet$url(url);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$groupId(String value) {
        this.groupId = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String value) {
        this.content = value;
    }

    @Override
    public long realmGet$addTime() {
        return addTime;
    }

    @Override
    public void realmSet$addTime(long value) {
        this.addTime = value;
    }

    @Override
    public String realmGet$noticeImg() {
        return noticeImg;
    }

    @Override
    public void realmSet$noticeImg(String value) {
        this.noticeImg = value;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int value) {
        this.status = value;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String value) {
        this.url = value;
    }
}
