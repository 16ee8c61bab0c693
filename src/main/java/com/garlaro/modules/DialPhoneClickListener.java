/*
 * Click listener for the help page's phone icon that asks HelpFragment.dialNumber to call a fixed
 * number.
 */
package com.garlaro.modules;

import android.view.View;

class DialPhoneClickListener implements View.OnClickListener {
    final HelpFragment help;

    DialPhoneClickListener(HelpFragment help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        help.dialNumber("+620000000000");
    }
}
