/*
 * Exposes four private strings through getters only. No code here assigns them, so on a plain new
 * instance every getter returns null and toString prints each one as "null".
 */
package com.pribevia.dispatcher.data.model;

/**
 * The share item a web page sets for KMBrowserActivity's share menu.
 */
public class ShareMenuData {
    private String title;
    private String description;
    private String thumbnailUrl;
    private String webpageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    @Override
    public String toString() {
        return "ShareMenuData{title=" + title + ", description=" + description + ", thumbnailUrl="
                + thumbnailUrl + ", webpageUrl=" + webpageUrl + "}";
    }
}
