/*
 * Category id and name with the store templates listed under it.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class Categories {
    public long cate_id;
    public String cate_name;
    public List<StoreTemplate> template;
}
