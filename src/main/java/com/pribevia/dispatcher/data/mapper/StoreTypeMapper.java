/*
 * Maps API store type entries to StoreType models with type, name, description and icon, and
 * returns them as a list in input order.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.StoreTypes;
import com.pribevia.dispatcher.data.model.StoreType;

import java.util.ArrayList;
import java.util.List;

public class StoreTypeMapper {

    public static StoreType toStoreType(StoreTypes type) {
        StoreType storeType = new StoreType();
        storeType.setType(type.store_type);
        storeType.setTypeName(type.store_type_name);
        storeType.setDescription(type.description);
        storeType.setIcon(type.icon);

        return storeType;
    }

    public static List<StoreType> toStoreTypes(List<StoreTypes> store_types) {
        List<StoreType> storeTypes = new ArrayList<StoreType>();

        // A null list returns an empty list, and an empty list falls through the loop to the same
        // result.
        if(store_types == null) {
            return storeTypes;
        }
        for (StoreTypes types : store_types) {
            storeTypes.add(StoreTypeMapper.toStoreType(types));
        }
        return storeTypes;
    }
}
