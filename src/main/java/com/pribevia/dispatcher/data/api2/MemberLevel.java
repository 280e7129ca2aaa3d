/*
 * Member level progress: experience and points totals and gains, experience still needed, the
 * current, previous and next level names with thresholds, and a level picture.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberLevel {
    /**
     * The JSON key is credit_rule. Its elements stay untyped Objects, so Gson fills them with maps
     * or primitives.
     */
    @SerializedName("credit_rule")
    public List<Object> credit_rules;
    public int upgrade;
    public int experience_total;
    public int experience_get;
    public int points_total;
    public int points_get;
    public int need_experience;
    public String current_level_name;
    public String pre_level_name;
    public int pre_level_experience;
    public String next_level_name;
    public int next_level_experience;
    public String level_pic;
    public int pic_num;
}
