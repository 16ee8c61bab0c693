package com.garlaro.modules.common;

import android.view.View;

class ShowResetListener implements View.OnClickListener {
        final LoginFragment owner;

        ShowResetListener( LoginFragment paramLoginFragment ) {
            this.owner = paramLoginFragment;
        }

        @Override
        public void onClick( View paramView ) {
            this.owner.getHostActivity().showResetPassword();
        }
    }
