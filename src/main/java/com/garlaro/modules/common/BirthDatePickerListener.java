/*
 * Opens a date picker when the register form's birth date button is tapped, using the fragment
 * manager of the activity hosting the owning RegisterFragment.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.DatePickerFragment;

class BirthDatePickerListener implements View.OnClickListener {

        final RegisterFragment owner;

        BirthDatePickerListener( RegisterFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            new DatePickerFragment().showDefault( this.owner.getActivity().getSupportFragmentManager(), new BirthDateSetCallback( this ) );
        }

    }
