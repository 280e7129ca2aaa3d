/*
 * Holds a single red packet status code, the same field as RedPacketState.
 */
package com.pribevia.dispatcher.data.api2;

public class RedPacketStatus {
    public int red_packet_status;

}
