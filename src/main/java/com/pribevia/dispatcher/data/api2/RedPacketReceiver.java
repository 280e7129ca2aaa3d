/*
 * Red packet receiver: id, name, avatar, amount as text, and packet status.
 */
package com.pribevia.dispatcher.data.api2;

public class RedPacketReceiver {
    public int receiver_id;
    public String username;
    public String avator;
    public String receive_amount;
    public int red_packet_status;
}
