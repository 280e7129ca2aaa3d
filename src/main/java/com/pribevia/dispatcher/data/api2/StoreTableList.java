/*
 * Serializable table entry with string id and name.
 */
package com.pribevia.dispatcher.data.api2;

import java.io.Serializable;

public class StoreTableList implements Serializable{
    public String table_id;
    public String table_name;
}
