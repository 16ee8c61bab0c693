package com.garlaro.modules.common;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
        final LoginFragment owner;

        LoginClickListener( LoginFragment paramLoginFragment ) {
            this.owner = paramLoginFragment;
        }

        @Override
        public void onClick( View paramView ) {
            this.owner.getHostActivity().login();
        }
    }
