/*
 * Serves as both the login screen and the signed-in account view, switched by a ViewFlipper: child
 * 0 is the form and child 1 the account details. onCreateView wires the form from saved settings.
 * When ApiClient.sessionLoaded is set, it shows child 1 with the stored details and requests fresh
 * account data; otherwise it shows child 0. A login goes through LoginCallback, whose success
 * calls refreshAccount. The resulting account values live in public static fields that other
 * screens, such as AccountFragment, read.
 */
package com.garlaro.modules.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.garlaro.BaseFragment;
import com.garlaro.database.SettingsTable;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment {

    /**
     * The static account values outlive any one fragment instance. showAccountDetails does nothing
     * while accountJson is null.
     */
    public static JSONObject accountJson = null;
    public static String accountNumber = "";
    public static String accountBalance = "";
    public static String loyaltyPoints = "";
    public static String tierLevel = "";
    public static String fullName;
    public static String lastBalance;
    public static boolean paymentPending = false;
    public static String loginEmail;
    ViewFlipper flipper;
    /**
     * Guards both account requests: each is skipped while busy is true. Neither method here clears
     * it, so no new account request goes out until it is set back to false.
     */
    public boolean busy = false;

    /**
     * Used after a fresh login and answered by LoginResultCallback. loadAccountInfo serves a
     * resumed session with SessionResumeCallback. Both share the busy flag, so only one account
     * request is pending at a time.
     */
    final void refreshAccount() {
        if (!this.busy) {
            this.busy = true;
            getHostActivity().controller
                    .requestAccount(new LoginResultCallback(this));
        }
    }

    private void loadAccountInfo() {
        if (!this.busy) {
            this.busy = true;
            this.getHostActivity().controller
                    .requestAccount(new SessionResumeCallback(this));
        }
    }

    private void bindLoginForm() {
        // Settings come from row "1". That row must contain remember_email, or the equals calls
        // below throw.
        HashMap<String, String> settings = new SettingsTable(getHostActivity(),
                getHostActivity().database).findAllBy("1");
        AppUtils.findView(R.id.email_address, contentView)
                .setOnFocusChangeListener(
                        new EmailFocusSaver(this, settings));
        AppUtils.findView(R.id.remember_email, contentView).setOnClickListener(
                new RememberEmailClickListener(this, settings));
        // The checkbox state and the prefilled email both follow remember_email being "1".
        AppUtils.findCheckBox(R.id.remember_email, contentView)
                .setChecked(settings.get("remember_email").equals("1"));

        if (settings.get("remember_email").equals("1")) {
            AppUtils.findEditText(R.id.email_address,
                    contentView).setText(settings.get("email_address"));
        }

        AppUtils.findView(R.id.history, contentView).setOnClickListener(
                new HistoryOpener(this));
        AppUtils.findView(R.id.topup, contentView).setOnClickListener(
                new TopupOpener(this));
        AppUtils.findView(R.id.register, contentView).setOnClickListener(
                new RegisterOpener(this));
        AppUtils.findView(R.id.submit, contentView).setOnClickListener(
                new LoginSubmitListener(this));
        AppUtils.findView(R.id.forgot_password, contentView).setOnClickListener(
                new ForgotPasswordOpener(this));
    }

    final void showAccountDetails() {
        if (accountJson != null) {
            // Lookups are scoped to the flipper's loggedInScroll child, because IDs such as
            // email_address also exist in the login form.
            View contentView = ((ViewFlipper) this.contentView
                    .findViewById(R.id.flipView)).findViewById(R.id.loggedInScroll);

            try {

                // The balance is formatted before it is stored, so accountBalance and lastBalance
                // hold display text rather than a number.
                accountBalance = AppUtils.formatRupiah(accountJson.getString(ApiClient.BAL_KEY));
                tierLevel = accountJson.getString(ApiClient.TIER_KEY);
                accountNumber = accountJson.getString(ApiClient.MID_KEY);
                loyaltyPoints = accountJson.getString(ApiClient.LPOINT_KEY);

                AppUtils.findTextView(R.id.account_number, contentView).setText(accountNumber);
                AppUtils.findTextView(R.id.account_balance, contentView)
                        .setText(accountBalance);
                lastBalance = accountBalance;
                AppUtils.findTextView(R.id.loyalty_points, contentView)
                        .setText(loyaltyPoints);
                AppUtils.findTextView(R.id.tier_level, contentView)
                        .setText(accountJson.getString(ApiClient.TIER_KEY));
                AppUtils.findTextView(R.id.full_name, contentView).setText(
                        accountJson.getString(ApiClient.FNAME_KEY) + " "
                                + accountJson.getString(ApiClient.LNAME_KEY));

                // The full name is built as first name, a space, then last name.
                fullName = accountJson.getString(ApiClient.FNAME_KEY) + " " +
                        accountJson.getString(ApiClient.LNAME_KEY);

                AppUtils.findTextView(R.id.date_of_birth, contentView).setText(
                        accountJson.getString(ApiClient.DOB_KEY));
                AppUtils.findTextView(R.id.gender, contentView).setText(
                        accountJson.getString(ApiClient.SEX_KEY));
                AppUtils.findTextView(R.id.email_address, contentView).setText(
                        accountJson.getString(ApiClient.EMAIL_KEY));
                AppUtils.findTextView(R.id.mobile_phone, contentView).setText(
                        accountJson.getString(ApiClient.MPHONE_KEY));
            } catch (JSONException e) {
                AppUtils.showErrorDialog(
                        0,
                        R.string.errorUnableToConnectServer, null);
            }
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.module_login;
    }

    /**
     * The empty-field check is bypassed in debug mode. When it fails, submit is re-enabled so the
     * user can try again.
     */
    public void submitLogin() {

        if (AppUtils.hasEmptyField(contentView, R.id.email_address,
                R.id.password) && !ApiClient.isDebugMode()) {
            showToast(R.string.errorAllFieldsRequired);
            AppUtils.findView(
                    R.id.submit, contentView)
                    .setEnabled(true);

        } else {
            getHostActivity().controller.login(
                    new LoginCallback(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.accounts_main, container,
                false);

        flipper = (ViewFlipper) contentView.findViewById(R.id.flipView);
        bindLoginForm();

        // When a session exists, the stored details are shown at once and then fresh account data
        // is requested.
        if (ApiClient.sessionLoaded) {
            flipper.setDisplayedChild(1);
            showAccountDetails();
            loadAccountInfo();
        } else {
            flipper.setDisplayedChild(0);
            // The password field is cleared whenever the form is shown.
            AppUtils.findEditText(R.id.password, contentView).setText("");
        }

        return contentView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && ApiClient.sessionLoaded && this.getActivity() != null) {
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (this.isVisible() && ApiClient.sessionLoaded
                && this.getActivity() != null) {
        }
    }
}
