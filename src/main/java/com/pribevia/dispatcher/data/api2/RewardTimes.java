/*
 * Reward count with an expires value as a long.
 */
package com.pribevia.dispatcher.data.api2;

public class RewardTimes {
    public int times;
    public long expires;
}
