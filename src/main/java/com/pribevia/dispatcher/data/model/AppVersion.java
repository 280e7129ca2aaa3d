/*
 * A Serializable bean of release fields, filled through setters and read through getters; being
 * Serializable lets the whole object go into an Intent extra. No serialVersionUID is declared, so
 * the default one is derived from the class shape and changes when fields are added or removed.
 */
package com.pribevia.dispatcher.data.model;

import java.io.Serializable;

/**
 * A released version of the app, as the version check returns it; handed to
 * UpdateDialogActivity in its intent.
 */
public class AppVersion implements Serializable {
    private String channel;
    private int versionCode;
    private String versionName;
    private String filename;
    private String appUrl;
    /**
     * dateline is a long with no unit fixed by this class; it is stored exactly as set.
     */
    private long dateline;
    private String title;
    /**
     * isForce is an int flag, not a boolean, and this class attaches no meaning to its values.
     */
    private int isForce;
    private String deseribe;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getDeseribe() {
        return deseribe;
    }

    public void setDeseribe(String deseribe) {
        this.deseribe = deseribe;
    }
}
