/*
 * Plain data holder for a menu entry, with public fields and no logic; sub nests further entries
 * of the same type.
 */
package com.pribevia.dispatcher.data.model;

import java.util.List;

/**
 * One entry of an official account's chat menu, as the server sends it (stored as JSON in
 * OfficialAccountMenu): a "click" item reports its key, a "view" item opens its url, any other
 * type opens its sub items.
 */
public class MenuItem2 {
    public String name;
    public String type;
    public String key;
    public String url;
    public List<MenuItem2> sub;
}
