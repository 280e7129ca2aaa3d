/*
 * Serializable app listing entry: ids, ordering key, subscription status, and display fields such
 * as name, logo and description.
 */
package com.pribevia.dispatcher.data.api2;

import java.io.Serializable;

public class AppInfo implements Serializable {

    public long app_id;
    public long order_by;

    public int subscirbe_status;

    public String enterprise_name;
    public String name;
    public String applicant;        //申请人
    public String logo;
    public String description;
}
