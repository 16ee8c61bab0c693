/*
 * Click handler holding its LoginFragment that opens the topup screen through the host activity's
 * openTopup, as a back-navigable screen.
 */
package com.garlaro.modules.common;

import android.view.View;

class TopupOpener implements View.OnClickListener {
        final LoginFragment owner;

        TopupOpener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            this.owner.getHostActivity().openTopup();
        }
    }
