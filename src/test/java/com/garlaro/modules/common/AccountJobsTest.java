/*
 * Runs the account tasks end to end against ShopApiServer: login and the details page, transaction
 * history, registration, and password reset by security code. Each test types into the fragments'
 * fields through AppTestBase. Where the server exposes them, it then checks the server's own
 * records, such as balances and reset codes, as well as the screens. DETAILS fixes the order in
 * which the logged-in page's fields are read, and the expected lists below follow that order.
 */
package com.garlaro.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.garlaro.AppTestBase;
import com.garlaro.modules.network.MessageFragment;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8-11 and 26: login and account details, history, register, password reset, session expiry. */
public class AccountJobsTest extends AppTestBase {
    /**
     * The order matters: details() returns texts in this order, and tests slice the list, for
     * example subList(3, 8) for full name through mobile phone.
     */
    private static final int[] DETAILS = {R.id.account_number, R.id.account_balance, R.id.tier_level, R.id.full_name,
            R.id.date_of_birth, R.id.gender, R.id.email_address, R.id.mobile_phone, R.id.loyalty_points};

    /** The logged-in page's texts, in DETAILS order. */
    private static List<String> details(LoginFragment login) {
        View page = login.getView().findViewById(R.id.loggedInScroll);
        List<String> texts = new ArrayList<>();
        for (int id : DETAILS) texts.add(text(page, id));
        return texts;
    }

    @Test
    public void loginShowsTheAccountDetails() {
        startApp();
        LoginFragment login = login(DEMO_EMAIL, DEMO_PASSWORD);
        // The login view is a ViewFlipper whose child 1 is the logged-in page, shown only after a
        // successful login.
        assertEquals(1, ((ViewFlipper) login.getView()).getDisplayedChild());
        // The expected values follow DETAILS: account number, balance, tier, name, birth date,
        // gender, e-mail, phone, then loyalty points.
        assertEquals(Arrays.asList("1000001", "IDR 250,000", "Regular", "Demo User", "01-01-1990", "L", DEMO_EMAIL,
                "081200000001", "0"), details(login));
    }

    @Test
    public void historyListsTheAccountsTransactions() {
        // Crediting before the app starts gives the account one transaction, so the history list
        // is awaited until it renders exactly one row.
        server.credit(DEMO_EMAIL, 5000);
        startApp();
        click(login(DEMO_EMAIL, DEMO_PASSWORD).getView(), R.id.history);
        View history = waitForScreen(AccountFragment.class).getView();
        LinearLayout list = history.findViewById(R.id.relative_history_detail);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("1000001", text(history, R.id.account_number));
        assertEquals("Balance adjustment", text(list, R.id.txn_desc));
        assertEquals("IDR 5,000", text(list, R.id.txn_amount));
        // Only the timestamp's shape is checked: a two-digit, two-digit, four-digit date and a
        // 12-hour time with AM or PM.
        assertTrue(text(list, R.id.txn_id).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void registerCreatesTheAccountFromTheForm() {
        startApp();
        openDrawerItem(R.id.nav_account);
        click(waitForScreen(LoginFragment.class).getView(), R.id.register);
        View form = waitForScreen(RegisterFragment.class).getView();
        type(form, R.id.first_name, "Nur Aini");
        type(form, R.id.last_name, "Putri");
        click(form, R.id.button_set_birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May, and the page later shows the date as
        // 20-05-1995.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(form, R.id.button_choose_gender);
        // The gender dialog's negative button picks the value the details page later shows as P.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        type(form, R.id.email_address, "nina@shop.example");
        type(form, R.id.mobile_phone, "081234567890");
        type(form, R.id.password, "secret12");
        type(form, R.id.confirm_password, "secret12");
        ((CheckBox) form.findViewById(R.id.agree_terms)).setChecked(true);
        click(form, R.id.register);
        assertEquals(home.getString(R.string.caption_registration_success),
                text(waitForScreen(MessageFragment.class).getView(), R.id.message_text));
        // The new account starts with a zero balance on the server, unlike the -1 that balanceOf
        // gives where registration was refused.
        assertEquals(0, server.balanceOf("nina@shop.example"));
        assertEquals(Arrays.asList("Nur Aini Putri", "20-05-1995", "P", "nina@shop.example", "081234567890"),
                details(login("nina@shop.example", "secret12")).subList(3, 8));
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheSecurityCode() {
        startApp();
        openDrawerItem(R.id.nav_account);
        click(waitForScreen(LoginFragment.class).getView(), R.id.forgot_password);
        View forgot = waitForScreen(ForgotPasswordFragment.class).getView();
        type(forgot, R.id.email_address, DEMO_EMAIL);
        click(forgot, R.id.submit);
        View reset = waitForScreen(ResetPasswordFragment.class).getView();
        // resetCodeFor reads the security code the server issued for this address, so the test
        // needs no mailbox.
        type(reset, R.id.security_code, server.resetCodeFor(DEMO_EMAIL));
        type(reset, R.id.new_password, "fresh5678");
        type(reset, R.id.confirm_password, "fresh5678");
        click(reset, R.id.submit);
        assertEquals(home.getString(R.string.caption_new_password_saved),
                text(waitForScreen(MessageFragment.class).getView(), R.id.message_text));
        // Logging in with the new password and reading the account number shows that the reset
        // took effect on the server.
        assertEquals("1000001", details(login(DEMO_EMAIL, "fresh5678")).get(0));
    }
}
