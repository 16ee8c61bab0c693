package com.garlaro.topup;

import android.view.View;

import com.garlaro.AppTestBase;
import com.mobile.indomog.R;

abstract class TopupTestBase extends AppTestBase {
    /** Logs in with the demo account and opens the top-up screen once its forms are set up. */
    View openTopup() {
        startApp();
        login(DEMO_EMAIL, DEMO_PASSWORD);
        openDrawerItem(R.id.nav_topup);
        TopupFragment topup = waitForScreen(TopupFragment.class);
        waitFor(() -> topup.getView().findViewById(R.id.btn_banks).hasOnClickListeners());
        return topup.getView();
    }
}
