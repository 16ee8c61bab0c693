/*
 * Handles the login response for LoginFragment. On success it saves the remember-email choice and
 * the login email to the settings table, marks the session loaded and refreshes the options menu.
 * It then either switches the login screen to its second view or refreshes the enclosing
 * ViewPager. Finally it stores the account data and opens a pending payment if one was waiting, or
 * shows the account details otherwise.
 */
package com.garlaro.modules.common;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.garlaro.database.SettingsTable;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.DebugMode;
import com.garlaro.modules.network.ResponseCallback;
import com.garlaro.shop.ProductDetailFragment;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONObject;

class LoginResultCallback implements ResponseCallback {
        final LoginFragment owner;

        LoginResultCallback( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public JSONObject getJsonData() {
            return null;
        }

        @Override
        public void onJsonResult( boolean success, JSONObject response, JSONObject data ) {
            // In local development debug mode the login is treated as successful
            if ( ( success ) || ( ( ApiClient.isActive ) && ( ApiClient.serverMode == DebugMode.DEBUG_MODE_DEV_LOCAL ) ) ) {
                HashMap settings = new HashMap();
                // A fixed _id of "1" is sent to SettingsTable.update together with the two
                // settings values.
                settings.put( "_id", "1" );

                if ( ( AppUtils.findCheckBox( R.id.remember_email, this.owner.contentView ) ).isChecked() ) {
                    settings.put( "remember_email", "1" );
                } else {
                    settings.put( "remember_email", "0" );
                }

                settings.put( "email_address", LoginFragment.loginEmail );
                new SettingsTable( this.owner.getHostActivity(), this.owner.getHostActivity().database ).update( settings );
                ApiClient.sessionLoaded = true;
                this.owner.getActivity().supportInvalidateOptionsMenu();

                Log.i( "Errrorr", " errorr nya disini" );
                // Outside a ViewPager the fragment flips its own flipper to child 1; inside one,
                // the pager's adapter is told that its data changed.
                if ( !( this.owner.getView().getParent() instanceof ViewPager ) ) {
                    Log.i( "Errrorr", " errorr nya disini 2" );
                    this.owner.flipper.setDisplayedChild( 1 );
                } else {
                    ( ( ViewPager ) this.owner.getView().getParent() ).getAdapter().notifyDataSetChanged();
                }

                LoginFragment.accountJson = data;
                // When a purchase was pending at login, the payment opens with the product,
                // denomination and category held in ApiClient, and the account details are not
                // shown.
                if ( LoginFragment.paymentPending ) {
                    ProductDetailFragment.openPayment( this.owner.getHostActivity(), ApiClient.pendingProduct, ApiClient.pendingDenom, ApiClient.pendingCategory );
                } else {
                    this.owner.showAccountDetails();
                }

            }
            // busy is cleared whether or not the login succeeded.
            this.owner.busy = false;
        }

        @Override
        public void onResult( boolean success, String code, String message, boolean incomplete ) {
        }
    }
