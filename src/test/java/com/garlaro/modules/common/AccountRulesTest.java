/*
 * Checks the rules under the account screens: the remember-email setting surviving restarts, how
 * ApiClient and ResponseCodes classify response codes, and the order in which the login, register,
 * forgot and reset forms validate. The form tests fix one fault at a time and assert the toast for
 * the first fault left, which pins each form's check order. Server refusals come back as alert
 * dialogs read through waitForAlert, except the wrong security code, which comes back as a toast.
 */
package com.garlaro.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.garlaro.AppTestBase;
import com.garlaro.GarlaroActivityLoader;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ResponseCodes;
import com.mobile.indomog.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: settings table, response codes, form validation. */
public class AccountRulesTest extends AppTestBase {
    private LoginFragment openLogin() {
        openDrawerItem(R.id.nav_account);
        return waitForScreen(LoginFragment.class);
    }

    /**
     * Compares the latest toast text with a string resource resolved through Home.
     */
    private void assertToast(int resId) {
        assertEquals(home.getString(resId), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberEmailIsKeptInTheSettingsTableAcrossRestarts() {
        startApp();
        // Remember-email starts checked, so a successful login stores the address and the next
        // start fills it in.
        assertTrue(((CheckBox) openLogin().getView().findViewById(R.id.remember_email)).isChecked());
        login(DEMO_EMAIL, DEMO_PASSWORD);
        // startApp builds a new loader and a new Home, so the address read after it can only come
        // from saved settings, not from the previous views.
        startApp();
        View form = openLogin().getView();
        assertEquals(DEMO_EMAIL, text(form, R.id.email_address));
        // Unchecking the box clears the stored address. After another restart the box stays off
        // and the field is empty.
        click(form, R.id.remember_email);
        startApp();
        form = openLogin().getView();
        assertFalse(((CheckBox) form.findViewById(R.id.remember_email)).isChecked());
        assertEquals("", text(form, R.id.email_address));
    }

    @Test
    public void responseCodesAndSessionCodes() {
        // Only the loader is needed here: its ApiClient controller and its resources supply
        // everything these checks use.
        GarlaroActivityLoader loader = startLoader();
        ApiClient controller = loader.controller;
        // The first entry of each string array serves as a sample code. The R301 entry counts as
        // an invalid session and a failure; the R133 entry counts as access denied but not a
        // failure.
        String r301 = loader.getResources().getStringArray(R.array.R301)[0];
        String r133 = loader.getResources().getStringArray(R.array.R133)[0];
        assertTrue(controller.isSessionInvalid(r301) && controller.isAccessDenied(r133));
        assertFalse(controller.isSessionInvalid(r133) || controller.isAccessDenied(r301));
        // Among the numeric codes checked, 0, 1 and 2 are not failures, while 3, 200, 301, 133 and
        // -1 are.
        for (int code : new int[] {0, 1, 2}) assertFalse(ResponseCodes.isFailure(code));
        for (int code : new int[] {3, 200, 301, 133, -1}) assertTrue(ResponseCodes.isFailure(code));
        // isRedirect holds for 301 and 134 but not for 0, 133 or 500.
        assertTrue(ResponseCodes.isRedirect(301) && ResponseCodes.isRedirect(134));
        assertFalse(ResponseCodes.isRedirect(0) || ResponseCodes.isRedirect(133) || ResponseCodes.isRedirect(500));
        assertTrue(ResponseCodes.isFailure(r301) && !ResponseCodes.isFailure(r133));
        assertFalse(ResponseCodes.isFailure("0"));
    }

    @Test
    public void loginFormRejectsEmptyFieldsAndWrongPasswordOffersForgotPassword() {
        startApp();
        View form = openLogin().getView();
        // An empty submit is caught before any request is sent: a toast appears and the submit
        // button stays enabled.
        click(form, R.id.submit);
        assertToast(R.string.errorAllFieldsRequired);
        assertTrue(form.findViewById(R.id.submit).isEnabled());
        type(form, R.id.email_address, DEMO_EMAIL);
        type(form, R.id.password, "wrong");
        click(form, R.id.submit);
        // A wrong password reaches the server, which answers with the title and message shown. The
        // form clears the password field and no session is set.
        AlertDialog dialog = waitForAlert();
        assertEquals("Login Failed", shadowOf(dialog).getTitle().toString());
        assertEquals("Wrong e-mail, phone number or password", shadowOf(dialog).getMessage().toString());
        assertEquals("", text(form, R.id.password));
        assertFalse(ApiClient.sessionLoaded);
        // The failed-login alert's neutral button leads to the forgot-password screen.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForScreen(ForgotPasswordFragment.class);
    }

    @Test
    public void loginAnsweredWithoutABodyOffersTryAgain() throws Exception {
        startApp();
        View form = openLogin().getView();
        type(form, R.id.email_address, DEMO_EMAIL);
        type(form, R.id.password, DEMO_PASSWORD);
        // The server is swapped after the fields are filled, so only the submit request gets the
        // empty 204 reply, and the app answers it with the try-again message.
        answerWithoutBody(9000);
        click(form, R.id.submit);
        assertEquals(home.getString(R.string.errorTryAgain), shadowOf(waitForAlert()).getMessage().toString());
        assertFalse(ApiClient.sessionLoaded);
    }

    @Test
    public void registerFormReportsEachFieldError() {
        startApp();
        click(openLogin().getView(), R.id.register);
        View form = waitForScreen(RegisterFragment.class).getView();
        click(form, R.id.register);
        assertToast(R.string.errorAllFieldsRequired);
        int[] ids = {R.id.first_name, R.id.last_name, R.id.date_of_birth, R.id.gender, R.id.email_address,
                R.id.mobile_phone, R.id.password, R.id.confirm_password};
        // values pair with ids by index. Several are invalid in ways the later steps fix one at a
        // time, starting with the mobile number.
        String[] values = {"Nina", "Putri", "20-05-1995", "F", "nina@shop", "0012345678", "secret12", "other"};
        for (int i = 0; i < ids.length; i++) type(form, ids[i], values[i]);
        click(form, R.id.register);
        // The fixes follow the form's check order: mobile format, then e-mail format, then
        // password match, then agreeing to the terms.
        assertToast(R.string.errorMobileFormatInvalid);
        type(form, R.id.mobile_phone, "081200000001");
        click(form, R.id.register);
        assertToast(R.string.errorEmailFormatInvalid);
        type(form, R.id.email_address, "nina@shop.example");
        click(form, R.id.register);
        assertToast(R.string.errorPasswordNotMatch);
        type(form, R.id.confirm_password, "secret12");
        click(form, R.id.register);
        assertToast(R.string.errorAgreeTerms);
        ((CheckBox) form.findViewById(R.id.agree_terms)).setChecked(true);
        click(form, R.id.register); // the phone number is the demo account's: the server refuses it
        // The server's refusal shows as an alert. The register button is enabled again, balanceOf
        // gives -1 because no account was made, and the register screen stays shown.
        assertEquals("Mobile phone number already registered", shadowOf(waitForAlert()).getMessage().toString());
        assertTrue(form.findViewById(R.id.register).isEnabled());
        assertEquals(-1, server.balanceOf("nina@shop.example"));
        assertTrue(screen() instanceof RegisterFragment);
    }

    @Test
    public void forgotAndResetFormsReportTheirErrors() {
        startApp();
        click(openLogin().getView(), R.id.forgot_password);
        View forgot = waitForScreen(ForgotPasswordFragment.class).getView();
        // Forgot-password checks go from an empty address, to the address format, to the server's
        // lookup of an unregistered address.
        click(forgot, R.id.submit);
        assertToast(R.string.errorEnterEmail);
        type(forgot, R.id.email_address, "nobody@shop");
        click(forgot, R.id.submit);
        assertToast(R.string.errorEmailFormatInvalid);
        type(forgot, R.id.email_address, "nobody@shop.example");
        click(forgot, R.id.submit);
        assertEquals("E-mail address not registered", shadowOf(waitForAlert()).getMessage().toString());
        type(forgot, R.id.email_address, DEMO_EMAIL);
        click(forgot, R.id.submit);
        View reset = waitForScreen(ResetPasswordFragment.class).getView();
        // The reset form checks that every field is filled and that the two passwords match before
        // it sends the code.
        click(reset, R.id.submit);
        assertToast(R.string.errorAllFieldsRequired);
        type(reset, R.id.security_code, "wrong");
        type(reset, R.id.new_password, "fresh5678");
        type(reset, R.id.confirm_password, "other");
        click(reset, R.id.submit);
        assertToast(R.string.errorPasswordNotMatch);
        type(reset, R.id.confirm_password, "fresh5678");
        click(reset, R.id.submit);
        // The wrong code's refusal arrives as a toast rather than an alert, so the test polls the
        // toast text, and the reset screen stays shown.
        waitFor(() -> "Invalid security code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof ResetPasswordFragment);
    }
}
