package com.garlaro.adapter;

import java.util.HashMap;

/**
 * Notified when an item in the list is acted upon or updated.
 *
 */
public interface ItemActionListener {
	/** Some item action
	 * @param pos - position that is activated
	 * @param item - item that is acted upon
	 * 
	 * */
	void onItemAction(int pos, HashMap item);

	/**
	 * Some key value pair changed as a result of a dialog choice
	 * 
	 * @param pos - position that is changing
	 * @param original - original item 
	 * @param newItem - the new item
	 */
	void onItemUpdate(int pos,HashMap original,HashMap newItem);
	
}
