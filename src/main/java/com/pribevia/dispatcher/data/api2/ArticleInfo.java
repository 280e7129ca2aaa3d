/*
 * Serializable so it can travel inside a serialized FeedDetail or MyFeedsList.
 */
package com.pribevia.dispatcher.data.api2;

import java.io.Serializable;

public class ArticleInfo implements Serializable {
    public long article_id;
    public String content;
    public int status;
    public int view_count;
}
