/*
 * Validates the reset form before sending it. The security code and both password fields must be
 * filled, and the two passwords must be equal; only then is resetPassword called.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class ChangePasswordClickListener implements View.OnClickListener {

    final ResetPasswordFragment fragment;

    ChangePasswordClickListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Empty fields are checked first, so a form with blanks reports "all fields required"
        // rather than a mismatch.
        if (AppUtils.hasEmptyField(fragment.contentView, R.id.security_code,
                R.id.new_password, R.id.confirm_password)) {
            fragment.showToast(R.string.errorAllFieldsRequired);
        } else if (!AppUtils.areTextsEqual(fragment.contentView,
                R.id.new_password, R.id.confirm_password)) {
            fragment.showToast(R.string.errorPasswordNotMatch);
        } else {
            fragment.resetPassword();
        }
    }
}
