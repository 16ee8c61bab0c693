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

        LoginResultCallback( LoginFragment paramLoginFragment ) {
            this.owner = paramLoginFragment;
        }

        @Override
        public JSONObject getJsonData() {
            return null;
        }

        @Override
        public void onJsonResult( boolean paramBoolean, JSONObject paramJSONObject1, JSONObject paramJSONObject2 ) {
            // In local development debug mode the login is treated as successful
            if ( ( paramBoolean ) || ( ( ApiClient.isActive ) && ( ApiClient.serverMode == DebugMode.DEBUG_MODE_DEV_LOCAL ) ) ) {
                HashMap localHashMap = new HashMap();
                localHashMap.put( "_id", "1" );

                if ( ( AppUtils.findCheckBox( R.id.remember_email, this.owner.contentView ) ).isChecked() ) {
                    localHashMap.put( "remember_email", "1" );
                } else {
                    localHashMap.put( "remember_email", "0" );
                }

                localHashMap.put( "email_address", LoginFragment.hashedEmail );
                new SettingsTable( this.owner.getHostActivity(), this.owner.getHostActivity().database ).update( localHashMap );
                ApiClient.sessionLoaded = true;
                this.owner.getActivity().supportInvalidateOptionsMenu();

                Log.i( "Errrorr", " errorr nya disini" );
                if ( !( this.owner.getView().getParent() instanceof ViewPager ) ) {
                    Log.i( "Errrorr", " errorr nya disini 2" );
                    this.owner.flipper.setDisplayedChild( 1 );
                } else {
                    ( ( ViewPager ) this.owner.getView().getParent() ).getAdapter().notifyDataSetChanged();
                }

                LoginFragment.accountJson = paramJSONObject2;
                if ( LoginFragment.loggedIn ) {
                    ProductDetailFragment.openPayment( this.owner.getHostActivity(), ApiClient.requestParams, ApiClient.paramMap, ApiClient.apiConfig );
                } else {
                    this.owner.showAccountDetails();
                }

            }
            this.owner.busy = false;
        }

        @Override
        public void onResult( boolean paramBoolean1, String paramString1, String paramString2, boolean paramBoolean2 ) {
        }
    }
