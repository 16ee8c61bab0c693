package com.garlaro.modules.common;

import android.view.View;

class ShowResetListener implements View.OnClickListener {
        final LoginFragment owner;

        ShowResetListener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            this.owner.getHostActivity().showResetPassword();
        }
    }
