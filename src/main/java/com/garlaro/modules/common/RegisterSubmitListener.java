/*
 * Checks the registration form when the register button is tapped and submits it only if every
 * check passes. The checks run in a fixed order and stop at the first failure, which shows that
 * check's toast. The order is: all listed fields filled, phone format, email format, matching
 * passwords, then terms accepted.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class RegisterSubmitListener implements View.OnClickListener {

        final RegisterFragment owner;

        RegisterSubmitListener( RegisterFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            ( AppUtils.findView( R.id.register, this.owner.contentView ) ).setEnabled( false );
            // Date of birth is not in the required list, so the form can be submitted without a
            // picked date.
            if ( AppUtils.hasEmptyField( this.owner.contentView, new int[]{R.id.mobile_phone, R.id.email_address, R.id.first_name, R.id.last_name, R.id.password, R.id.confirm_password, R.id.gender} ) ) {
                this.owner.showToast( R.string.errorAllFieldsRequired );
            } else if ( !AppUtils.isValidPhone( AppUtils.getInput( R.id.mobile_phone, this.owner.contentView ) ) ) {
                this.owner.showToast( R.string.errorMobileFormatInvalid );
            } else if ( !AppUtils.isValidEmail( AppUtils.getInput( R.id.email_address, this.owner.contentView ) ) ) {
                this.owner.showToast( R.string.errorEmailFormatInvalid );
            } else if ( !AppUtils.getInput( R.id.password, this.owner.contentView ).equals( AppUtils.getInput( R.id.confirm_password, this.owner.contentView ) ) ) {
                this.owner.showToast( R.string.errorPasswordNotMatch );
            } else if ( !( AppUtils.findCheckBox( R.id.agree_terms, this.owner.contentView ) ).isChecked() ) {
                this.owner.showToast( R.string.errorAgreeTerms );
            } else {
                this.owner.submitRegistration();
            }
            ( AppUtils.findView( R.id.register, this.owner.contentView ) ).setEnabled( true );
        }
    }
