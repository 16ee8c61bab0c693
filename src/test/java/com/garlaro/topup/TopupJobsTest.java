/*
 * Runs each of the four top-up methods end to end against the test server, from the form to what
 * the app does after submitting. The voucher test checks a refused code, then an accepted one, on
 * the greetings screen and on the server balance. The internet banking and credit card tests end
 * in assertPaymentPage, which waits for the started web page activity and checks the JSON data and
 * url it was given. The bank transfer test reads the unique tail the screen receives and checks
 * the total, including that tail, on the form and on the greetings screen.
 */
package com.garlaro.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.garlaro.GarlaroWebView;
import com.garlaro.modules.network.MessageFragment;
import com.mobile.indomog.R;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13-16: the four top-up methods on TopupFragment, logged in with the demo account. */
public class TopupJobsTest extends TopupTestBase {
    @Test
    public void voucherIsRedeemedAndCreditedAndAnUnknownOneRefused() throws Exception {
        // The voucher is registered on the server before the screen opens, with value 50000.
        server.addVoucher("SC-7", "SN-7", 50000);
        View v = openTopup();
        type(v, R.id.garlaro_serial_code, "SC-404");
        click(v, R.id.submit_redeem);
        waitFor(() -> "Invalid voucher".equals(ShadowToast.getTextOfLatestToast()));
        // A refused voucher leaves the balance at 250000, the starting balance these tests expect
        // for the demo account.
        assertEquals(250000, server.balanceOf(DEMO_EMAIL));

        type(v, R.id.garlaro_serial_code, "SC-7");
        type(v, R.id.garlaro_serial_number, "SN-7");
        click(v, R.id.submit_redeem);
        View g = waitForScreen(TransferGreetingsFragment.class).getView();
        // The greetings fields with bank-account and bank-name ids show the voucher's product ID
        // and serial number here.
        assertEquals("MOGCAZ 50000", text(g, R.id.bacc_value));
        assertEquals("SN-7", text(g, R.id.bname_value));
        assertEquals("IDR 50,000", text(g, R.id.text_transfer_amount));
        // 250000 + 50000 = 300000: the voucher value is credited once.
        assertEquals(300000, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void internetBankingBuildsFormSendsAmountAndOpensBankPage() throws Exception {
        View v = openTopup();
        click(v, R.id.btn_topup_payments);
        assertEquals("iBanking & Mobile", pick(1));
        // Choosing option 1 in the payments menu flips to child 1, the internet banking form.
        assertEquals(1, ((ViewFlipper) v.findViewById(R.id.flipper_topup)).getDisplayedChild());
        click(v, R.id.btn_ibanking_options);
        assertEquals("KlikBCA", pick(0));
        ViewGroup form = v.findViewById(R.id.ibanking_window);
        assertEquals(2, form.getChildCount());
        // The two fields are built at run time and found by ids 0 and 1, so this depends on the
        // app numbering generated fields in order.
        EditText user = form.findViewById(0), amount = form.findViewById(1);
        assertEquals("KlikBCA User ID", user.getHint().toString());
        assertEquals("Amount", amount.getHint().toString());
        user.setText("klik01");
        amount.setText("150000");
        click(v, R.id.submit_ibanking);

        // Amount 150000 is sent unchanged as Amt, with no fee added for internet banking.
        assertPaymentPage("KLIKBCA", "150000");
    }

    @Test
    public void bankTransferShowsAmountWithTailAndGreetsWithTransferDetails() {
        View v = openTopup();
        click(v, R.id.btn_topup_payments);
        assertEquals("Bank Transfer", pick(2));
        click(v, R.id.btn_banks);
        assertEquals("BCA", pick(0));
        assertEquals("BCA", text(v, R.id.btn_banks));
        // The tail arrives after the bank is chosen, so the test waits until the field is filled
        // before parsing it.
        waitFor(() -> !text(v, R.id.bank_transfer_unique_tail).isEmpty());
        int tail = Integer.parseInt(text(v, R.id.bank_transfer_unique_tail));
        type(v, R.id.bank_transfer_account_no, "9876543210");
        type(v, R.id.bank_transfer_topup_value, "50000");
        // Locale.US fixes the comma grouping; with a tail of 123 the total reads "IDR 50,123".
        String total = String.format(Locale.US, "IDR %,d", 50000 + tail);
        assertEquals(total, text(v, R.id.text_transfer_amount));
        click(v, R.id.submit_bank_transfer);

        View g = waitForScreen(TransferGreetingsFragment.class).getView();
        assertEquals("KCU Sudirman", text(g, R.id.bbrn_value));
        assertEquals("0123456789", text(g, R.id.bacc_value));
        assertEquals("PT Toko Contoh", text(g, R.id.bname_value));
        // The greetings screen repeats the same total, tail included, that the form showed.
        assertEquals(total, text(g, R.id.text_transfer_amount));
    }

    @Test
    public void creditCardShowsAdminFeeAndOpensCardPage() throws Exception {
        View v = openTopup();
        click(v, R.id.btn_topup_payments);
        assertEquals("Credit Card", pick(3));
        // Values pair with ids by index, so both arrays must keep the same order and length
        // (eleven).
        String[] card = {"100000", "Dewi Lestari", "Jl. Merdeka 1", "10110", "0215550101", "0215550202",
                "081234567890", "dewi@shop.example", "Jl. Merdeka 1", "1990-01-31", "DEWI LESTARI"};
        int[] ids = {R.id.credit_card_topup_value, R.id.credit_card_full_name, R.id.credit_card_address,
                R.id.credit_card_postal_code, R.id.credit_card_phone_home, R.id.credit_card_phone_office,
                R.id.credit_card_hand_phone, R.id.credit_card_email_address, R.id.credit_card_billing_address,
                R.id.credit_card_birthday, R.id.credit_card_name_on_card};
        for (int i = 0; i < ids.length; i++) {
            type(v, ids[i], card[i]);
        }
        // 3% of 100000 is 3000, giving 103000 in total; both are shown with one decimal.
        assertEquals("IDR 3000.0", text(v, R.id.credit_card_admin_fee));
        assertEquals("IDR 103000.0", text(v, R.id.credit_card_total_payment));
        click(v, R.id.submit_credit_card);

        // The amount sent to the payment page is the total with the fee, not the typed 100000.
        assertPaymentPage("CC", "103000");
    }

    /** The app starts the payment page with its data and url, and shows the message screen. */
    private void assertPaymentPage(String bmod, String amount) throws Exception {
        // A one-element array lets the lambda below store the intent it finds.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop skips other started
        // activities until a GarlaroWebView one comes up.
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && GarlaroWebView.class.getName().equals(next[0].getComponent().getClassName()));
        // The page opens as Android starts it: a web view with the page client.
        GarlaroWebView page = Robolectric.buildActivity(GarlaroWebView.class, next[0]).setup().get();
        // The web view is taken as the first child of the first child of the content frame.
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(shadowOf((WebView) frame.getChildAt(0)).getWebViewClient());
        JSONObject data = new JSONObject(next[0].getStringExtra("data"));
        assertEquals(bmod, data.getString("BMod"));
        assertEquals(amount, data.getString("Amt"));
        // The url must end in the TrxID from the data extra, tying the page to this payment.
        assertTrue(next[0].getStringExtra("url").endsWith("/pay/" + data.getString("TrxID")));
        assertTrue(screen() instanceof MessageFragment);
    }
}
