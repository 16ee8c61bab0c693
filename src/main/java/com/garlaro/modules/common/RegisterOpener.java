/*
 * Click handler holding its LoginFragment that opens the registration form through the host
 * activity's openRegister, as a back-navigable screen.
 */
package com.garlaro.modules.common;

import android.view.View;

class RegisterOpener implements View.OnClickListener {
        final LoginFragment owner;

        RegisterOpener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            this.owner.getHostActivity().openRegister();
        }
    }
