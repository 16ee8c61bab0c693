package com.garlaro.modules.common;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
        final LoginFragment owner;

        LoginClickListener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            this.owner.getHostActivity().login();
        }
    }
