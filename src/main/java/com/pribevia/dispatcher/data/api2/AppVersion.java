/*
 * Release record: version code and name, file and download URL, force flag, title, description and
 * channel.
 */
package com.pribevia.dispatcher.data.api2;

public class AppVersion {
    public long dateline;
    public String version_name;
    public int version_code;
    public String filename;
    public String app_url;
    public int is_force;
    public String title;
    public String deseribe;
    public String channel;
}
