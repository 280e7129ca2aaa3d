/*
 * Result of editing a store: the updated StoreInfo and its settings-status flags.
 */
package com.pribevia.dispatcher.data.api2;

/**
 * 门店修改的返回对象
 */
public class StoreModifyResult {

    public StoreInfo store;
    public StoreSettingStatus store_set_status;
}
