/*
 * Click handler holding its LoginFragment that opens the account history through the host
 * activity's openHistory, as a back-navigable screen.
 */
package com.garlaro.modules.common;

import android.view.View;

class HistoryOpener implements View.OnClickListener {
        final LoginFragment owner;

        HistoryOpener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            this.owner.getHostActivity().openHistory();
        }
    }
