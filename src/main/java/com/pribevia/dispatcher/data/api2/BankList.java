package com.pribevia.dispatcher.data.api2;

/**
 * 银行列表
 * bank_id: 银行id
 * bank_name: 银行名称
 */
public class BankList {
    public int bank_id;
    public String bank_name;

    /**
     * The text form is bank_name only; bank_id never appears in it.
     */
    @Override
    public String toString() {
        return bank_name;
    }
}
