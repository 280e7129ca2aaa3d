/*
 * Holds the single wait_handdle_order count.
 */
package com.pribevia.dispatcher.data.api2;

public class WaitingOrderCount {
    public int wait_handdle_order;
}
