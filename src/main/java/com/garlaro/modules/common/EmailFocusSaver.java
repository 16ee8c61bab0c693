/*
 * Saves the typed login email to the settings table each time the email field loses focus, so the
 * stored address follows edits made before login.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.database.SettingsTable;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

class EmailFocusSaver implements View.OnFocusChangeListener {
        final HashMap params;
        final LoginFragment owner;

        EmailFocusSaver( LoginFragment owner, HashMap params ) {
            this.owner = owner;
            this.params = params;
        }

        @Override
        public void onFocusChange( View v, boolean hasFocus ) {
            if ( !hasFocus ) {
                // The entry is added to the map the LoginFragment passed in, so it stays in that
                // map for later updates.
                this.params.put( "email_address", AppUtils.getInput( R.id.email_address, this.owner.contentView ) );
                new SettingsTable( this.owner.getHostActivity(), this.owner.getHostActivity().database ).update( this.params );
            }
        }
    }
