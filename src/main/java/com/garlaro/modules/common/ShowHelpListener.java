package com.garlaro.modules.common;

import android.view.View;

class ShowHelpListener implements View.OnClickListener {
        final LoginFragment owner;

        ShowHelpListener( LoginFragment paramLoginFragment ) {
            this.owner = paramLoginFragment;
        }

        @Override
        public void onClick( View paramView ) {
            this.owner.getHostActivity().showHelp();
        }
    }
