/*
 * Shows the password reset form that is reached after a reset request, carrying the email the
 * request was made for. newInstance stores that email in the fragment arguments and onCreateView
 * copies it into email. The submit click goes through ChangePasswordClickListener, and
 * resetPassword sends the typed security code to the controller with ChangePasswordCallback.
 */
package com.garlaro.modules.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

public class ResetPasswordFragment extends BaseFragment {
    /**
     * Stays empty when the fragment was created without arguments.
     */
    String email = "";

    public static ResetPasswordFragment newInstance( String email ) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        // The email is kept in the arguments bundle, which Android restores when it recreates the
        // fragment.
        args.putString( ApiClient.EMAIL_HP_KEY, email );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.module_forgot_password;
    }

    public void resetPassword() {
        getController().resetPassword( AppUtils.getInput( R.id.security_code, this.contentView ), new ChangePasswordCallback( this ) );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        this.contentView = inflater.inflate( R.layout.accounts_reset_password, container, false );

        if ( getArguments() != null ) {
            this.email = getArguments().getString( ApiClient.EMAIL_HP_KEY );
        }
        ( AppUtils.findView( R.id.submit, this.contentView ) ).setOnClickListener( new ChangePasswordClickListener( this ) );
        return this.contentView;
    }

}
