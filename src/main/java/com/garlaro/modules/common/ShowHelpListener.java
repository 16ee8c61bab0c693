package com.garlaro.modules.common;

import android.view.View;

class ShowHelpListener implements View.OnClickListener {
        final LoginFragment owner;

        ShowHelpListener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            this.owner.getHostActivity().showHelp();
        }
    }
