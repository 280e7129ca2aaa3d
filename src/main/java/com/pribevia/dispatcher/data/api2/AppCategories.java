/*
 * Top-level app category: a numeric cate_id with its display name.
 */
package com.pribevia.dispatcher.data.api2;

/**
 * 应用大分类
 */
public class AppCategories {
    public int cate_id;
    public String name;
}
