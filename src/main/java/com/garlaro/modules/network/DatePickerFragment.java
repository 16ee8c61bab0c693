/*
 * Shows a date picker dialog and hands the chosen date to a DatePickerListener. showDate stores
 * the callback, calendar and Remove option and copies the date into fields before showing, because
 * onCreateDialog builds the dialog from those fields; onDateSet then formats the picked date and
 * passes it on.
 */
package com.garlaro.modules.network;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    private final String tag = "JDCDatePicker";
    private Calendar calendar;
    private int year;
    private int month;
    private int dayOfMonth;
    DatePickerListener callback;
    private boolean allowRemove = false;
 
    public DatePickerFragment() {
 
    }
 
    /**
     * Requires calendar to be set; month is zero-based, as both Calendar and DatePickerDialog use
     * it.
     */
    public void loadDateFields() {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }
 
    public void showDefault(FragmentManager fragmentManager, DatePickerListener callback) {
        // Starts at the current date with no Remove button.
        showDate(fragmentManager, GregorianCalendar.getInstance(), false, callback);
    }
     
    public void showDate(FragmentManager fragmentManager,Calendar calendar, boolean allowRemove, DatePickerListener callback) {
        this.callback = callback;
        this.calendar = calendar;
        this.allowRemove = allowRemove;
        loadDateFields();
        // Must follow loadDateFields so that onCreateDialog sees the date.
        super.show(fragmentManager, tag);
    }
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog datePickerDialog =  new DatePickerDialog(
                getActivity(), this, year, month, dayOfMonth);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelClickListener(this));
        if(allowRemove)
        	datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Remove", new RemoveClickListener(this));
        return datePickerDialog;
    }
 
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if(callback!=null) {
            // Exceptions from formatting or from the callback are dropped, so the listener gets
            // nothing.
            try {
                // Month stays zero-based from the picker, so month 0 formats as 01; the text goes
                // to the callback together with the raw numbers.
                GregorianCalendar gc = new GregorianCalendar(year, month, day);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                String finalDate = sdf.format(gc.getTime()).toString();
                callback.onDateSet(view, year, month, day, finalDate);
            }
            catch(Exception ex) {}
        }
    }
}
