package com.garlaro.modules.network;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Utilities for date formatting.
 * 
 */
public class DateUtils {

	/*
	 * Return current date in dd-MM-yyyy format
	 */
	public static String currentDate() {
		return formatNow("dd-MM-yyyy");
	}

	public static String formatNow(final String format) {
		// Uses the device's default time zone.
		final Calendar cal = GregorianCalendar.getInstance();
		// Locale.US keeps digits and month names fixed whatever the device locale.
		final SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);

		return formatter.format(cal.getTime()).toString();
	}

	public static String convertDate(String date, String srcFormat, String destFormat) {
		String dateResult = null;

		DateFormat srcDF = new SimpleDateFormat(srcFormat, Locale.US);
		DateFormat destDF = new SimpleDateFormat(destFormat, Locale.US);

		// parse the date string into Date object
		Date dateVal;
		try {
			dateVal = srcDF.parse(date);
			dateResult = destDF.format(dateVal);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable input is returned as it came.
			dateResult = date;
		}
		return dateResult;
	}
}
