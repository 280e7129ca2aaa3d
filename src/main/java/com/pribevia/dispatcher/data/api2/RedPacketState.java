/*
 * Holds a single red packet status code.
 */
package com.pribevia.dispatcher.data.api2;

public class RedPacketState {
    public int red_packet_status;
}
