/*
 * Maps API customer details to Customer models for list use. Most fields are copied directly. Time
 * fields are scaled from seconds to milliseconds, the chat id is derived from uid, the member flag
 * comes from an integer, and fetchTag is reset to false. The list form maps each element in order.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.CustomerDetail;
import com.pribevia.dispatcher.data.model.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerMapper {
    public static Customer toCustomer(CustomerDetail dto) {
        Customer cust = new Customer();
        cust.setUid(dto.uid);
        cust.setCustId(dto.cust_id);
        // Uses the same "lq_" prefix as CustomerDetailMapper, so uid 42 gives "lq_42" in both
        // models.
        cust.setEmUid("lq_" + dto.uid);
        cust.setGroupName(dto.group_name);
        cust.setStoreId(dto.store_id);
        cust.setName(dto.name);
        cust.setRemarkName(dto.remark_name);
        cust.setStoreName(dto.store_name);
        cust.setAttention(dto.attention);
        cust.setAddress(dto.address);
        cust.setTel(dto.tel);
        // Seconds become milliseconds, for example 1600 gives 1600000. The 1000L literal makes the
        // product a long, so large second values do not overflow int arithmetic. The same applies
        // to the other time fields below.
        cust.setDateline(dto.dateline * 1000L);
        cust.setOrderTotal(dto.order_total);
        cust.setMoneyTotal(dto.money_total);
        cust.setDescription(dto.description);
        cust.setDescriptionPic(dto.description_pic);
        cust.setCustomerType(dto.customer_type);
        cust.setUpdateTime(dto.update_time * 1000L);
        cust.setLastPaymentTime(dto.last_payment_time * 1000L);
        cust.setAvatar(dto.avator);
        cust.setRealName(dto.real_name);
        cust.setBirthday(dto.birthday);
        cust.setFirstCharacter(dto.first_character);
        cust.setCardReceiverTime(dto.card_receiver_time * 1000L);
        cust.setMember(1 == dto.is_member);
        // Every freshly mapped customer starts with fetchTag false, whatever its earlier state
        // was.
        cust.setFetchTag(false);

        return cust;
    }

    public static List<Customer> toCustomerList(List<CustomerDetail> dto) {
        List<Customer> customers = new ArrayList<>();
        // A null list yields an empty list rather than null.
        if (dto != null) {
            for (CustomerDetail _c : dto) {
                customers.add(toCustomer(_c));
            }
        }

        return customers;
    }
}
