package com.pribevia.dispatcher.data.api2;

/**
 * 店铺类型
 * icon: 店铺图片
 * store_type_name: 店铺类型名称
 * description: 类型描述
 * store_type: 店铺类型
 */
public class StoreTypes {
    public String icon;
    public String store_type_name;
    public String description;
    /**
     * The class has no toString override, unlike BankList and CityInfo, so it prints as an object
     * reference.
     */
    public int store_type;
}
