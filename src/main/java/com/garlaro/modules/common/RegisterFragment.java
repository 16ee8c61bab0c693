/*
 * Shows the registration form and wires its birth date, gender and register buttons to their
 * listeners. Those listeners fill in or check fields in contentView. submitRegistration sends the
 * request through the controller with RegisterRequestCallback, which reads every form field from
 * the same view.
 */
package com.garlaro.modules.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.Random;

public class RegisterFragment extends BaseFragment {

    @Override
    public int getTitleResource() {
        return R.string.module_register;
    }

    /**
     * RegisterSubmitListener calls this after its checks pass; the request body comes from
     * RegisterRequestCallback.getJsonData.
     */
    public void submitRegistration() {
        getController().register( new RegisterRequestCallback( this ) );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        this.contentView = inflater.inflate( R.layout.accounts_register, container, false );

        showToast( "" + new Random().nextInt() );
        ( AppUtils.findView( R.id.button_set_birth_date, this.contentView ) ).setOnClickListener( new BirthDatePickerListener( this ) );
        ( AppUtils.findView( R.id.button_choose_gender, this.contentView ) ).setOnClickListener( new GenderPickerListener( this ) );
        ( AppUtils.findView( R.id.register, this.contentView ) ).setOnClickListener( new RegisterSubmitListener( this ) );
        return this.contentView;
    }

}
