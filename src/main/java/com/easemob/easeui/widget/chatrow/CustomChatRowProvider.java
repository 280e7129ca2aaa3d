package com.easemob.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.pribevia.dispatcher.widget.ChatRow;

/**
 * chat row provider
 */
public interface CustomChatRowProvider {
	/**
	 * 
	 * @param message
	 *            the message
	 * @return chat row type
	 */
	int getCustomChatRowType(EMMessage message);

	/**
	 * 
	 * @param message
	 *            the message
	 * @param position
	 *            the position of the row
	 * @return chat row
	 */
	ChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);

	/**
	 * Number of distinct row types this provider can return from getCustomChatRowType.
	 */
	int getCustomChatRowTypeCount();

}
