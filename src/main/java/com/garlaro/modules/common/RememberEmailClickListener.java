/*
 * Saves the remember-email checkbox state to the settings table on each tap, as "1" when it is
 * checked and "0" when it is not.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.database.SettingsTable;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

class RememberEmailClickListener implements View.OnClickListener {
        final HashMap params;
        final LoginFragment owner;

        RememberEmailClickListener( LoginFragment owner, HashMap params ) {
            this.owner = owner;
            this.params = params;
        }

        @Override
        public void onClick( View v ) {
            if ( ( AppUtils.findCheckBox( R.id.remember_email, this.owner.contentView ) ).isChecked() ) {
                this.params.put( "remember_email", "1" );
            } else {
                this.params.put( "remember_email", "0" );
            }

            // The value is written into the map the LoginFragment passed in, so any other entries
            // already in it are sent in the same update.
            new SettingsTable( this.owner.getHostActivity(), this.owner.getHostActivity().database ).update( this.params );
        }
    }
