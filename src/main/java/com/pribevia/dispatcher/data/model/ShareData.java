/*
 * Public fields with no checks. redPacketType is an int that stays 0 unless it is set, and
 * toString prints every field, showing nulls as "null".
 */
package com.pribevia.dispatcher.data.model;

/**
 * A share a web page asks for (through KMBrowserActivity's JS bridge): title, text, link and
 * image, and, above 0, the kind of red packet shared.
 */
public class ShareData {
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
    public int redPacketType;

    @Override
    public String toString() {
        return "ShareData{title=" + title + ", desc=" + desc + ", link=" + link + ", imgUrl=" + imgUrl
                + ", redPacketType=" + redPacketType + "}";
    }
}
