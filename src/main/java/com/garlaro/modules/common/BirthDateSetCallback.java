/*
 * Receives the date picked in the dialog and writes its formatted text into the register form's
 * date of birth field, which RegisterRequestCallback later sends as the birth date.
 */
package com.garlaro.modules.common;

import android.widget.DatePicker;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.DatePickerListener;
import com.mobile.indomog.R;

class BirthDateSetCallback implements DatePickerListener {

        final BirthDatePickerListener owner;

        BirthDateSetCallback( BirthDatePickerListener owner ) {
            this.owner = owner;
        }

        /**
         * Cancelling leaves the field's previous value unchanged.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth, String formattedDate ) {
            ( AppUtils.findTextView( R.id.date_of_birth, this.owner.owner.contentView ) ).setText( formattedDate );
        }
    }
