/*
 * Checks the validation rules of the four top-up forms by the toast each submit raises, using
 * submit() to capture it. The voucher needs its serial code but not the serial number; internet
 * banking limits and checks its amount; bank transfer checks its fields in order and adds the
 * server's tail; the credit card form requires ten fields and checks the phone before the e-mail.
 * Each test opens the top-up screen logged in through openTopup.
 */
package com.garlaro.topup;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mobile.indomog.R;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules of the four top-up forms: required fields, minimum amounts, phone and e-mail, fee and tail. */
public class TopupRulesTest extends TopupTestBase {
    private static final String REQUIRED = "All fields are required.", MIN = "The amount is below the minimum.";

    @Test
    public void voucherNeedsTheSerialCodeButNotTheSerialNumber() {
        // Registered with an empty serial number, so only SC-9 with no SN matches it.
        server.addVoucher("SC-9", "", 20000);
        View v = openTopup();
        type(v, R.id.garlaro_serial_number, "SN-9");
        // A serial number alone is refused: the serial code is required.
        assertEquals(REQUIRED, submit(v, R.id.submit_redeem));
        type(v, R.id.garlaro_serial_code, "SC-9");
        // Clears the serial number so the request matches the voucher registered with an empty
        // one.
        type(v, R.id.garlaro_serial_number, "");
        click(v, R.id.submit_redeem);
        waitForScreen(TransferGreetingsFragment.class);
        // 250000 + 20000 = 270000, the voucher credited without a serial number.
        assertEquals(270000, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void internetBankingFormFollowsTheMethodAndNeedsAtLeast100000() {
        View v = openTopup();
        click(v, R.id.btn_ibanking_options);
        pick(1);
        assertEquals("BCA KlikPay", text(v, R.id.btn_ibanking_options));
        ViewGroup form = v.findViewById(R.id.ibanking_window);
        assertEquals(1, form.getChildCount()); // BMod and MinAmt are no fields; KlikBCA's two are gone
        EditText amount = form.findViewById(0);
        assertEquals("Amount", amount.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, amount.getInputType());
        amount.setText("1234567890");
        // Ten digits typed, nine kept: the amount field accepts at most nine characters.
        assertEquals("123456789", amount.getText().toString());
        amount.setText("");
        assertEquals(REQUIRED, submit(v, R.id.submit_ibanking));
        // 99999 is one below the 100000 minimum.
        amount.setText("99999");
        assertEquals(MIN, submit(v, R.id.submit_ibanking));
    }

    @Test
    public void bankTransferNeedsAccountBankAnd10000AndAddsTheTail() {
        View v = openTopup();
        type(v, R.id.bank_transfer_topup_value, "20000");
        // With only the amount filled, the missing account number gives the required-fields
        // message first.
        assertEquals(REQUIRED, submit(v, R.id.submit_bank_transfer));
        type(v, R.id.bank_transfer_account_no, "9876543210");
        // With both fields filled, the bank choice is checked next.
        assertEquals("Please choose a bank.", submit(v, R.id.submit_bank_transfer));
        click(v, R.id.btn_banks);
        // Choosing the second bank shows its branch at once; the tail still has to be awaited.
        pick(1);
        assertEquals("KC Thamrin", text(v, R.id.bbrn_value));
        waitFor(() -> !text(v, R.id.bank_transfer_unique_tail).isEmpty());
        int tail = Integer.parseInt(text(v, R.id.bank_transfer_unique_tail));
        assertEquals(String.format(Locale.US, "IDR %,d", 20000 + tail), text(v, R.id.text_transfer_amount));
        type(v, R.id.bank_transfer_topup_value, "");
        // An empty amount counts as zero, so the total is the tail alone, e.g. tail 45 gives "IDR
        // 45".
        assertEquals("IDR " + tail, text(v, R.id.text_transfer_amount));
        type(v, R.id.bank_transfer_topup_value, "9999");
        // 9999 is one below the 10000 minimum.
        assertEquals(MIN, submit(v, R.id.submit_bank_transfer));
        // 10000 passes the form; the server refuses a tail it did not hand out, with its message.
        type(v, R.id.bank_transfer_topup_value, "10000");
        // Overwriting the tail with 0 sends a code the server did not hand out, and the toast must
        // carry the server's own message.
        type(v, R.id.bank_transfer_unique_tail, "0");
        click(v, R.id.submit_bank_transfer);
        waitFor(() -> "Unknown transfer code 0".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void creditCardNeedsTenFieldsValidPhoneAndEmailAndResetsTheFee() {
        View v = openTopup();
        int[] required = {R.id.credit_card_topup_value, R.id.credit_card_full_name, R.id.credit_card_postal_code,
                R.id.credit_card_phone_home, R.id.credit_card_phone_office, R.id.credit_card_hand_phone,
                R.id.credit_card_email_address, R.id.credit_card_billing_address, R.id.credit_card_birthday,
                R.id.credit_card_name_on_card};
        // Filling every required field first means each turn of the next loop leaves exactly one
        // field empty.
        for (int id : required) {
            type(v, id, "12345");
        }
        for (int id : required) {
            // Empties one field, expects the required message, then refills it, so each field is
            // shown to be required on its own.
            type(v, id, "");
            assertEquals(REQUIRED, submit(v, R.id.submit_credit_card));
            type(v, id, "12345");
        }
        // The street address is not required; the phone is checked before the e-mail.
        type(v, R.id.credit_card_hand_phone, "0012345678");
        assertEquals("Invalid mobile phone number.", submit(v, R.id.submit_credit_card));
        type(v, R.id.credit_card_hand_phone, "081234567");
        assertEquals("Invalid mobile phone number.", submit(v, R.id.submit_credit_card));
        type(v, R.id.credit_card_hand_phone, "6281234567890");
        assertEquals("Invalid e-mail address.", submit(v, R.id.submit_credit_card));

        // Emptying the amount resets fee and total to "IDR 0.000", a different format from the
        // "IDR 3000.0" shown for a real amount.
        type(v, R.id.credit_card_topup_value, "");
        assertEquals("IDR 0.000", text(v, R.id.credit_card_admin_fee));
        assertEquals("IDR 0.000", text(v, R.id.credit_card_total_payment));
    }

    /** Taps the submit button; returns the toast it shows. */
    private static String submit(View v, int id) {
        // Clears earlier toasts so a null result means the click raised none, instead of returning
        // a stale text.
        ShadowToast.reset();
        click(v, id);
        return ShadowToast.getTextOfLatestToast();
    }
}
