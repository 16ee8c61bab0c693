/*
 * Writes the chosen gender text into the register form's gender field; RegisterRequestCallback
 * later maps a value of "F" to one sex code and any other value to the other.
 */
package com.garlaro.modules.common;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.GenderCallback;
import com.mobile.indomog.R;

class GenderSelectedCallback implements GenderCallback {
        final GenderPickerListener owner;

        GenderSelectedCallback( GenderPickerListener owner ) {
            this.owner = owner;
        }

        @Override
        public void onGenderSelected( String gender ) {
            ( AppUtils.findTextView( R.id.gender, this.owner.owner.contentView ) ).setText( gender );
        }
    }
