package com.garlaro.payment;

import static org.junit.Assert.assertEquals;

import android.widget.ViewFlipper;

import com.garlaro.modules.HomePageFragment;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONObject;
import org.junit.Test;

/** Job 26: a request answered with the session-invalid or access-denied code resets the session. */
public class SessionExpiryTest extends PaymentTestBase {
    @Test
    public void invalidOrSupersededSessionIsReset() throws Exception {
        startLoggedIn();
        ApiClient.sessionId = "unknown"; // 301 on the topup screen's request: the login form
        openDrawerItem(R.id.nav_topup);
        waitFor(() -> !ApiClient.sessionLoaded && screen() instanceof LoginFragment);
        assertEquals(0, ((ViewFlipper) screen().getView().findViewById(R.id.flipView)).getDisplayedChild());
        login(DEMO_EMAIL, DEMO_PASSWORD);
        loginElsewhere(); // 133 on the payment form's request: the home page
        openProduct(R.id.tab2, "Shells", 0);
        waitFor(() -> !ApiClient.sessionLoaded && screen() instanceof HomePageFragment);
    }

    /** Logs the demo account in again through the controller, superseding the app's session. */
    private void loginElsewhere() throws Exception {
        String password = AppUtils.md5Hex(DEMO_PASSWORD);
        boolean[] done = {false};
        home.controller.login(new ResponseCallback() {
            public JSONObject getJsonData() throws org.json.JSONException {
                return new JSONObject().put(ApiClient.EMAIL_HP_KEY, DEMO_EMAIL).put(ApiClient.PASSWORD_KEY, password);
            }

            public void onResult(boolean success, String code, String message, boolean incomplete) {
                done[0] = success;
            }

            public void onJsonResult(boolean success, JSONObject response, JSONObject data) {
            }
        });
        waitFor(() -> done[0]);
    }
}
