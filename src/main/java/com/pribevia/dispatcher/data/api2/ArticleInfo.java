package com.pribevia.dispatcher.data.api2;

public class ArticleInfo {
    public long article_id;
    /**
     * status is a raw int; this class defines no codes for it.
     */
    public String content;
    public int status;
    public int view_count;
}
