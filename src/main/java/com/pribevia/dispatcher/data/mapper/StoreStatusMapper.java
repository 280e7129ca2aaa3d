/*
 * Builds a StoreInfo3 from a store DTO by copying only the store name and the exist flag.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.StoreDto;
import com.pribevia.dispatcher.data.model.StoreInfo3;

public class StoreStatusMapper {
    public static StoreInfo3 toStoreStatus(StoreDto dto) {
        StoreInfo3 status = new StoreInfo3();
        status.setStoreName(dto.store_name);
        status.setExist(dto.exist);
        return status;
    }
}
