/*
 * Holds one named attribute with an optional tip and value; construction rejects a null or empty
 * name, and the hash uses the name alone.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 商品属性
 */
public class GoodAttribute implements Serializable {


    public String name;
    public String value;
    public String tip;

    public GoodAttribute(String name) {
        this(name, "", "");
    }

    /**
     * Argument order differs from the three-argument form: new GoodAttribute("color", "red")
     * stores tip "" and value "red".
     */
    public GoodAttribute(String name, String value) {
        this(name, "", value);
    }

    public GoodAttribute(String name, String tip, String value) {
        this.name = name;
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("GoodAttribute name can not be empty!");
        }

        this.value = value;
        this.tip = tip;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
