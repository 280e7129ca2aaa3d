/*
 * App subscription entry like AppInfo, plus a disturb flag and a history URL, and without
 * applicant.
 */
package com.pribevia.dispatcher.data.api2;

public class AppSubscription {

    public long app_id;
    public long order_by;

    public int subscribe_status;

    public String enterprise_name;
    public String name;
    public String logo;
    public String description;

    public int disturb;
    public String history_url;
}
