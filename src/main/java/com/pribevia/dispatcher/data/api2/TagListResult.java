/*
 * Tags split into two lists of Tag entries, exist and add.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.ArrayList;

public class TagListResult {
    public ArrayList<Tag> exist;
    public ArrayList<Tag> add;
}
