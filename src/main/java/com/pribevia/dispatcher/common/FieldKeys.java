/*
 * Two fixed lists of string keys, one for profile fields and one for order fields, shared as
 * interface constants.
 */
package com.pribevia.dispatcher.common;

public interface FieldKeys {
    String[] profileKeys = new String[]{"feed_share_url", "printer", "recommend_times"};
    String[] orderKeys = new String[]{"clerk_reward", "level", "return_goods_rule", "reject_reason", "today_money", "koalacpay", "safe_icon_url"};
}
