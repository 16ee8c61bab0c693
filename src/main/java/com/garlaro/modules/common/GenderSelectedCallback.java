package com.garlaro.modules.common;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.GenderCallback;
import com.mobile.indomog.R;

class GenderSelectedCallback implements GenderCallback {
        final GenderPickerListener owner;

        GenderSelectedCallback( GenderPickerListener paramGenderPickerListener ) {
            this.owner = paramGenderPickerListener;
        }

        @Override
        public void onGenderSelected( String paramString ) {
            ( AppUtils.findTextView( R.id.gender, this.owner.owner.contentView ) ).setText( paramString );
        }
    }
