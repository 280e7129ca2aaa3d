/*
 * Paging cursor holding one id.
 */
package com.pribevia.dispatcher.data.api2;

public class FeedPageInfo {
    public int id;
}
