/*
 * Stores an article as a Realm record with an integer status, a view count, text content and a
 * long id that serves as the primary key. Each public getter and setter goes through the matching
 * realmGet$ or realmSet$ method. An unmanaged instance therefore reads and writes its own fields,
 * while a managed RealmObjectProxy subclass can override those methods to reach the stored row.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Article extends RealmObject implements io.realm.ArticleRealmProxyInterface {
    private int status;
    private int viewCount;
    private String content;
    /**
     * Realm keeps id values unique in this table, so a second object with the same id cannot be
     * added as a separate row.
     */
    @PrimaryKey
    private long id;

    public Article() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getViewCount() {
        return realmGet$viewCount();
    }

    public void setViewCount(int viewCount) {
        realmSet$viewCount(viewCount);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public int realmGet$viewCount() {
        return viewCount;
    }

    @Override
    public void realmSet$viewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
