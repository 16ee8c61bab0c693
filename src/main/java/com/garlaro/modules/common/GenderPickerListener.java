/*
 * Shows the gender choice dialog from the register form and hands the choice to
 * GenderSelectedCallback, which fills in the form's gender field.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;

class GenderPickerListener implements View.OnClickListener {

        final RegisterFragment owner;

        GenderPickerListener( RegisterFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            AppUtils.showGenderDialog( this.owner.getActivity(), new GenderSelectedCallback( this ) );
        }
    }
