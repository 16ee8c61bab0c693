package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class SubmitResetListener implements View.OnClickListener {
        final LoginFragment owner;

        SubmitResetListener( LoginFragment paramLoginFragment ) {
            this.owner = paramLoginFragment;
        }

        @Override
        public void onClick( View paramView ) {
            ( AppUtils.findView( R.id.submit, this.owner.contentView ) ).setEnabled( false );
            this.owner.updateTitle();
        }
    }
