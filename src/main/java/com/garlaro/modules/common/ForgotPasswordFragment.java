/*
 * Shows the forgot password form and sends the reset request for the email typed into it. The
 * submit listener checks the field before it calls submitResetRequest. ResetRequestCallback then
 * reads the email back out of this fragment's content view when it builds the request body.
 */
package com.garlaro.modules.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

public class ForgotPasswordFragment extends BaseFragment {

    @Override
    public int getTitleResource() {
        return R.string.module_forgot_password;
    }

    public void submitResetRequest() {
        getController().requestPasswordReset( new ResetRequestCallback( this ) );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // contentView is set here because the submit listener and ResetRequestCallback both look
        // up the email field through this view.
        this.contentView = inflater.inflate( R.layout.accounts_forgot_password, container, false );
        ( AppUtils.findView( R.id.submit, this.contentView ) ).setOnClickListener( new ForgotPasswordSubmitListener( this ) );
        return this.contentView;
    }
}
