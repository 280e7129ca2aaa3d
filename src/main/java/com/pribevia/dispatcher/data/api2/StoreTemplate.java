/*
 * Template store id and name.
 */
package com.pribevia.dispatcher.data.api2;

public class StoreTemplate {
    public long template_store_id;
    public String template_name;
}
