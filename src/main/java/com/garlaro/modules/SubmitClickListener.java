package com.garlaro.modules;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class SubmitClickListener implements View.OnClickListener {
    final HelpFragment help;

    SubmitClickListener(HelpFragment help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        View submitButton = AppUtils.findView(R.id.submit, help.contentView);
        // The button is disabled only while sendSupportEmail runs. That call returns once the chooser
        // starts, and the button is then enabled again.
        submitButton.setEnabled(false);
        help.sendSupportEmail();
        submitButton = AppUtils.findView(R.id.submit, help.contentView);
        submitButton.setEnabled(true);
    }
}
