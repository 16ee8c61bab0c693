/*
 * Stand-in for an auto-scroll pager library not served by any registry here.
 */
package com.andre.vito.autoviewpager;

import java.util.List;

public class ListUtils {
	public static int getSize(List list) {
		return list == null ? 0 : list.size();
	}
}
