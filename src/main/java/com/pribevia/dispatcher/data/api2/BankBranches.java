/*
 * Bank branch entry whose toString yields only branch_name, for list display.
 */
package com.pribevia.dispatcher.data.api2;

public class BankBranches {
    public String branch_key;
    public String branch_name;

    @Override
    public String toString() {
        return branch_name;
    }
}
