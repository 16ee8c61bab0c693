package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;

class GenderPickerListener implements View.OnClickListener {

        final RegisterFragment owner;

        GenderPickerListener( RegisterFragment paramRegisterFragment ) {
            this.owner = paramRegisterFragment;
        }

        @Override
        public void onClick( View paramView ) {
            AppUtils.showGenderDialog( this.owner.getActivity(), new GenderSelectedCallback( this ) );
        }
    }
