/*
 * Clerk reward info, with all three fields kept as server-sent strings.
 */
package com.pribevia.dispatcher.data.api2;

public class ClerkReward {
    public String amount;
    public String rule;
    public String reward;
}
