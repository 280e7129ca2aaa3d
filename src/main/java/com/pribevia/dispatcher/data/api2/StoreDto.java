/*
 * Store lookup result: whether a store exists and its name.
 */
package com.pribevia.dispatcher.data.api2;

/**
 * 门店信息
 */
public class StoreDto {

    public boolean exist;
    public String store_name;

}
