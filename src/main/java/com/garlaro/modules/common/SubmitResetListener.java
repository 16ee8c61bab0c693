package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class SubmitResetListener implements View.OnClickListener {
        final LoginFragment owner;

        SubmitResetListener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            ( AppUtils.findView( R.id.submit, this.owner.contentView ) ).setEnabled( false );
            this.owner.submitLogin();
        }
    }
