package com.garlaro.modules.common;

import android.widget.DatePicker;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.DatePickerListener;
import com.mobile.indomog.R;

class BirthDateSetCallback implements DatePickerListener {

        final BirthDatePickerListener owner;

        BirthDateSetCallback( BirthDatePickerListener date ) {
            this.owner = date;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDateSet( DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3, String paramString ) {
            ( AppUtils.findTextView( R.id.date_of_birth, this.owner.owner.contentView ) ).setText( paramString );
        }
    }
