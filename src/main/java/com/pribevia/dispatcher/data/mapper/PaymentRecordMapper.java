/*
 * Builds a fresh local PaymentRecord from a PayResult, writing the order id, the order number and
 * a formatted amount straight through the realmSet$ accessors.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.PayResult;
import com.pribevia.dispatcher.data.model.PaymentRecord;
import com.pribevia.dispatcher.util.AmountFormatter;

public class PaymentRecordMapper {
    /**
     * A new record always starts unpaid and not uploaded, whatever the response says.
     */
    public static PaymentRecord toOrder(PayResult dto) {
        PaymentRecord order = new PaymentRecord();
        order.realmSet$orderId(dto.order_id);
        order.realmSet$orderNo(dto.order_no);
        // Stores the AmountFormatter.formatAmount result, not the raw final_pay value.
        order.realmSet$amount(AmountFormatter.formatAmount(dto.final_pay));

        // set default value
        order.realmSet$paid(false);
        order.realmSet$upload(false);
        return order;
    }
}
