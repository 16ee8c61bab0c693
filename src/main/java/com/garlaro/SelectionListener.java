/*
 * Receives a list dialog's tapped row: its position and row map.
 */
package com.garlaro;

import java.util.HashMap;

public interface SelectionListener {
	void onItemSelected(int index, HashMap item);
}
