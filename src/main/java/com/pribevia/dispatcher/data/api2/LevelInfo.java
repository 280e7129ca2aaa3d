/*
 * User level name, picture and point, honesty and experience totals.
 */
package com.pribevia.dispatcher.data.api2;

public class LevelInfo {
    public String level_name;
    public String levelPic;
    public int pic_num;
    public int points_total;
    public int honesty_score_total;
    public int experience_total;
}
