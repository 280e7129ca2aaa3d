/*
 * Topic detail holder; join_count and feed_count arrive as strings, so parse them before doing
 * arithmetic.
 */
package com.pribevia.dispatcher.data.api2;

public class ApiTopicDetailEntity {
    public String topic_id;
    public String name;
    public String background;
    public String avatar;
    public String join_count;
    public String feed_count;
}
