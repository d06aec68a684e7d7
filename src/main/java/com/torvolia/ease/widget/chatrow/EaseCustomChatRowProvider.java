package com.torvolia.ease.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * custom chat row provider
 * 
 */
public interface EaseCustomChatRowProvider {
	/**
	 * get the number of item type
	 * @return
	 */
	public int getCustomChatRowTypeCount();
	
	/**
	 * get type
	 * @param message
	 * @return
	 */
	public int getCustomChatRowType(EMMessage message);

	/**
	 * get chat row view 
	 * @param message
	 * @param position
	 * @param adapter
	 * @return
	 */
	public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
