/*
 * Response carrying the sort value assigned to a chat moved to the bottom.
 */
package com.pribevia.dispatcher.data.api2;

/**
 * 移到底部后, 聊天项的排序值设置
 */
public class ChatSortResult {

    public long order_by;

}
