/*
 * Named group of store tabs.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class StoreTab {
    public String group_name;
    public int tab_group;
    public List<TabDto> tab_list;
}
