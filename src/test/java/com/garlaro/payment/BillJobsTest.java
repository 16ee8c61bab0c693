/*
 * Drives bill payments through the UI. For three products, a customer id goes through an inquiry,
 * the bill the server returns is confirmed, and it is paid from the balance; the receipt text and
 * the server's balance are then checked. A fourth product skips the inquiry and takes a voucher
 * type chosen on its own screen. Each test logs in afresh, and expects the balance to be the demo
 * account's 250000 less the amount charged.
 */
package com.garlaro.payment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mobile.indomog.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-22: bills looked up by customer id, shown, then paid from the account balance; job 22 also via the Telkom screen. */
public class BillJobsTest extends PaymentTestBase {
    @Test
    public void paysPlnBillAfterInquiry() {
        startLoggedIn();
        // A denom of -1 makes openProduct press the detail page's pay button instead of choosing a
        // denomination.
        openProduct(R.id.tab4, "PLN Pascabayar", -1);
        View form = waitForScreen(PaymentWithBillingFragment.class).getView();
        type(form, R.id.customer_id, "530012345678");
        click(form, R.id.submit);
        View bill = waitForScreen(BillingConfirmationFragment.class).getView();
        assertEquals("BUDI SANTOSO", text(bill, R.id.customer_name));
        // For this product the bill fills the lwbp field with two numbers joined by a dash; the
        // next test's product hides its label.
        assertEquals("00012345-00012678", text(bill, R.id.lwbp));
        // The confirmation shows "Rp" followed by the plain amount, unlike the IDR form of
        // AppUtils.formatAmount used on the payment form.
        assertEquals("Rp 152500", text(bill, R.id.total));
        click(bill, R.id.submit);
        View receipt = payFromBalance(waitForScreen(PaymentFragment.class));
        assertEquals("PLN Postpaid bill of customer 530012345678 paid", text(receipt, R.id.purchase_desc));
        // The whole bill total is debited: 250000 - 152500 leaves 97500.
        assertEquals(250000 - 152500, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void paysPdamBillOfChosenArea() {
        startLoggedIn();
        openProduct(R.id.tab4, "PDAM", -1);
        View form = waitForScreen(PdamPaymentFragment.class).getView();
        // The area button opens a chooser, and pick(1) takes its second row. That row's name then
        // labels the button and reappears in the receipt text.
        click(form, R.id.button_pdam);
        pick(1);
        assertEquals("PDAM Kota Bandung", text(form, R.id.button_pdam));
        type(form, R.id.customer_id, "7654321");
        click(form, R.id.submit);
        View bill = waitForScreen(BillingConfirmationFragment.class).getView();
        assertEquals("DEWI LESTARI", text(bill, R.id.customer_name));
        assertEquals("Rp 64500", text(bill, R.id.total));
        // This bill has no lwbp reading, so the confirmation hides that label.
        assertEquals(View.GONE, bill.findViewById(R.id.lwbp_label).getVisibility());
        click(bill, R.id.submit);
        View receipt = payFromBalance(waitForScreen(PaymentFragment.class));
        assertEquals("PDAM Kota Bandung bill of customer 7654321 paid", text(receipt, R.id.purchase_desc));
        assertEquals(250000 - 64500, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void paysTelkomBillByPhoneNumber() {
        startLoggedIn();
        openProduct(R.id.tab4, "Telkom", -1);
        View form = waitForScreen(PaymentWithBillingFragment.class).getView();
        type(form, R.id.customer_id, "0215551234");
        click(form, R.id.submit);
        View bill = waitForScreen(BillingConfirmationFragment.class).getView();
        assertEquals("HENDRA WIJAYA", text(bill, R.id.customer_name));
        assertEquals("Rp 205000", text(bill, R.id.total));
        click(bill, R.id.submit);
        PaymentFragment pay = waitForScreen(PaymentFragment.class);
        // The customer id already went through the inquiry, so the payment form hides its own
        // customer_id field for this bill.
        assertEquals(View.GONE, pay.getView().findViewById(R.id.customer_id).getVisibility());
        View receipt = payFromBalance(pay);
        assertEquals("Telkom Bill bill of customer 0215551234 paid", text(receipt, R.id.purchase_desc));
        assertEquals(250000 - 205000, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void telkomVoucherChosenOnTelkomScreenThenPaid() {
        startLoggedIn();
        openProduct(R.id.tab4, "TelkomVision", -1); // single inquiry denomination: BUY button
        View form = waitForScreen(TelkomPaymentFragment.class).getView();
        // Submitting before a voucher type is chosen only shows a toast; the screen does not
        // change.
        click(form, R.id.submit);
        assertEquals("Please choose voucher type", ShadowToast.getTextOfLatestToast());
        assertEquals(TelkomPaymentFragment.class, screen().getClass());
        click(form, R.id.button_telkom);
        // pick(1) takes the second voucher type. Its name labels the button, its code shows in the
        // receipt as "1 x" plus the code, and it costs 150000.
        pick(1);
        assertEquals("Family 1 Month", text(form, R.id.button_telkom));
        click(form, R.id.submit);
        PaymentFragment pay = waitForScreen(PaymentFragment.class);
        // TelkomVision sends an empty PhoneNumber: the number fields stay hidden.
        assertEquals(View.GONE, pay.getView().findViewById(R.id.relative_account).getVisibility());
        View receipt = payFromBalance(pay);
        assertEquals("1 x TVFAM1M", text(receipt, R.id.purchase_desc));
        assertEquals(250000 - 150000, server.balanceOf(DEMO_EMAIL));
    }
}
