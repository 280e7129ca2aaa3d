/*
 * Converts API customer tags into Realm CustomerTag models through the generated realmSet$
 * accessors. The list form maps each element in order and returns an empty list for null input.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.CustomerTag;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagMapper {
    /**
     * Maps the api2 CustomerTag to the model CustomerTag, copying the count cnt as well; dto
     * must not be null.
     */
    public static CustomerTag toCustomerTag(com.pribevia.dispatcher.data.api2.CustomerTag dto) {
        CustomerTag customerTag = new CustomerTag();
        customerTag.realmSet$custId(dto.cust_id);
        customerTag.realmSet$tagId(dto.tag_id);
        customerTag.realmSet$tagName(dto.tag_name);
        customerTag.realmSet$cnt(dto.cnt);
        return customerTag;
    }

    public static List<CustomerTag> toCustomerTagList(List<com.pribevia.dispatcher.data.api2.CustomerTag> dto) {
        // Returns a plain ArrayList of unmanaged tags rather than a RealmList.
        List<CustomerTag> customerTags = new ArrayList<>();
        // A null input gives an empty list, but null elements inside a non-null list reach
        // toCustomerTag as they are.
        if (dto != null) {
            for (com.pribevia.dispatcher.data.api2.CustomerTag _customerTag : dto) {
                CustomerTag customerTag = toCustomerTag(_customerTag);
                customerTags.add(customerTag);
            }
        }
        return customerTags;
    }
}
