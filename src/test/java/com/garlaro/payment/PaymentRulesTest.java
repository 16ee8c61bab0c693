/*
 * Exercises the refusals of the payment form, the bill inquiry form and the server. Each check
 * reads the toast or alert that was shown and confirms that the screen did not move on. The tests
 * drive the UI through PaymentTestBase and change server state, such as the balance or a canned
 * empty reply, through the server field. They also read ApiClient.cachedPaymentConfig to learn
 * which PIN boxes should be enabled. Toast checks read the latest toast, so each assertion follows
 * its own click.
 */
package com.garlaro.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The payment form's rules: quantity, PIN boxes, the server's refusals, customer numbers and ids. */
public class PaymentRulesTest extends PaymentTestBase {
    @Test
    public void quantityIsLimitedToTenAndSetsTheTotal() {
        startLoggedIn();
        // denom 1 is the second denomination, priced at 20000 as the total for 3 units shows
        // later.
        PaymentFragment pay = payment(R.id.tab2, "Shells", 1);
        View form = pay.getView();
        // Typing 11 exceeds the limit of 10: the field is cleared and the total falls back to 0.
        type(form, R.id.purchase_quantity, "11");
        assertEquals("Maximum quantity per voucher is 10", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.purchase_quantity));
        assertEquals(AppUtils.formatAmount(0), text(form, R.id.purchase_total));
        // The emptied quantity is refused before it is read, from the balance, by card, voucher and transfer.
        enterPin(form, PIN);
        click(form, R.id.submit_garlaro);
        assertEquals("Invalid Transaction Amount", ShadowToast.getTextOfLatestToast());
        type(form, R.id.garlaro_serial_code, "7777888899990000");
        type(form, R.id.garlaro_serial_number, "SN42");
        // Each pair is a payment-option row and its submit button. The toast count rising by
        // exactly one shows that each click made a toast of its own, rather than the earlier one
        // still being the latest.
        for (int[] way : new int[][] {{4, R.id.submit_credit_card}, {1, R.id.submit_redeem}, {3, R.id.submit_bank_transfer}}) {
            chooseOption(form, way[0]);
            int shown = ShadowToast.shownToastCount();
            click(form, way[1]);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("Invalid Transaction Amount", ShadowToast.getTextOfLatestToast());
        }
        // Three units of 20000 give 60000, and the bank transfer amount field shows the same value
        // as plain digits.
        type(form, R.id.purchase_quantity, "3");
        assertEquals(AppUtils.formatAmount(60000), text(form, R.id.purchase_total));
        assertEquals("60000", text(form, R.id.bank_transfer_topup_value));
        // Quantity 0 is refused just like an empty one.
        type(form, R.id.purchase_quantity, "0");
        chooseOption(form, 0);
        enterPin(form, PIN);
        click(form, R.id.submit_garlaro);
        assertEquals("Invalid Transaction Amount", ShadowToast.getTextOfLatestToast());
        assertEquals(pay, screen());
    }

    @Test
    public void pinBoxesFollowServerPositionsAndRefusalsAreShown() throws Exception {
        startLoggedIn();
        PaymentFragment pay = payment(R.id.tab2, "Shells", 0);
        View form = pay.getView();
        // The PIN positions come from the payment config the app cached, so the test follows
        // whichever two positions the server chose.
        JSONObject pin = ApiClient.cachedPaymentConfig.getJSONObject("mogAccount").getJSONObject("MOGACC").getJSONObject("PIN");
        int a = pin.getJSONObject("PINA").getInt("Position"), b = pin.getJSONObject("PINB").getInt("Position");
        int[] boxes = {R.id.pina, R.id.pinb, R.id.pinc, R.id.pind, R.id.pine, R.id.pinf};
        // Positions are numbered from 1, hence boxes[i - 1]; only the two named positions are
        // enabled.
        for (int i = 1; i <= 6; i++)
            assertEquals("box " + i, i == a || i == b, form.findViewById(boxes[i - 1]).isEnabled());

        // With no box filled, submission stops at the PIN check.
        click(form, R.id.submit_garlaro);
        assertEquals("Please enter your PIN.", ShadowToast.getTextOfLatestToast());
        enterPin(form, "654321");
        click(form, R.id.submit_garlaro);
        waitFor(() -> "Invalid PIN".equals(ShadowToast.getTextOfLatestToast()));
        // Taking away 245000 leaves 5000, below the 10000 price, so the correct PIN now meets the
        // balance refusal and the balance stays at 5000.
        server.credit(DEMO_EMAIL, -245000);
        enterPin(form, PIN);
        click(form, R.id.submit_garlaro);
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pay, screen());
        assertEquals(5000, server.balanceOf(DEMO_EMAIL));

        // A gateway reply without a body shows the server error.
        chooseOption(form, 1);
        type(form, R.id.garlaro_serial_code, "7777888899990000");
        type(form, R.id.garlaro_serial_number, "SN42");
        // The server answers on the given port with no body, and the app shows its S500 string in
        // an alert.
        answerWithoutBody(443);
        click(form, R.id.submit_redeem);
        assertEquals(home.getString(R.string.S500), shadowOf(waitForAlert()).getMessage().toString());
    }

    @Test
    public void pulsaNeedsAValidDestinationNumber() {
        startLoggedIn();
        PaymentFragment pay = payment(R.id.tab3, "Simpati", 0);
        View form = pay.getView();
        // This product hides the quantity field and asks for a destination number instead.
        assertEquals(View.GONE, form.findViewById(R.id.purchase_quantity).getVisibility());
        enterPin(form, PIN);
        click(form, R.id.submit_garlaro);
        assertEquals("Fill your handphone number", ShadowToast.getTextOfLatestToast());
        // A number starting with 00 fails the phone format check, just as in AppUtilsRulesTest.
        type(form, R.id.customer_id, "0012345");
        click(form, R.id.submit_garlaro);
        assertEquals(home.getString(R.string.errorMobileFormatInvalid), ShadowToast.getTextOfLatestToast());
        type(form, R.id.customer_id, "081234567890");
        click(form, R.id.submit_garlaro);
        View receipt = waitForScreen(PaymentConfirmationFragment.class).getView();
        assertEquals("Simpati 10000 sent to 081234567890", text(receipt, R.id.purchase_desc));
        // The charge is 10500, more than the 10000 named in the receipt text.
        assertEquals(250000 - 10500, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void unknownOrMalformedCustomerIdIsRefused() {
        startLoggedIn();
        openProduct(R.id.tab4, "PLN Pascabayar", -1);
        PaymentWithBillingFragment inquiry = waitForScreen(PaymentWithBillingFragment.class);
        View form = inquiry.getView();
        click(form, R.id.submit);
        assertEquals("Fill your Customer ID", ShadowToast.getTextOfLatestToast());
        // An id containing a letter is refused locally. "999" passes that check, and the server's
        // refusal then appears in an alert titled with errorFailed.
        type(form, R.id.customer_id, "53001x");
        click(form, R.id.submit);
        assertEquals("Invalid Customer ID", ShadowToast.getTextOfLatestToast());
        type(form, R.id.customer_id, "999");
        click(form, R.id.submit);
        AlertDialog dialog = waitForAlert();
        assertEquals(home.getString(R.string.errorFailed), shadowOf(dialog).getTitle().toString());
        assertEquals("Customer ID 999 not found", shadowOf(dialog).getMessage().toString());
        // The inquiry screen stays open so the id can be corrected.
        assertEquals(inquiry, screen());
    }
}
