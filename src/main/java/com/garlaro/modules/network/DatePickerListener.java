/*
 * Receives a picked date with its formatted text, or a cancellation.
 */
package com.garlaro.modules.network;

import android.widget.DatePicker;

public interface DatePickerListener {
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String formattedDate);

	public void onCancel();
}
