/*
 * Wraps the menu list of MenuItem2 entries from a response.
 */
package com.pribevia.dispatcher.data.api2;

import com.pribevia.dispatcher.data.model.MenuItem2;

import java.util.List;

public class MenuList {
    public List<MenuItem2> menu;
}
