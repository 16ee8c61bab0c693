/*
 * Buys the first denomination of the tab-2 product once for each way of paying: account balance, a
 * voucher first redeemed into the balance, internet banking, bank transfer and credit card.
 * payment() walks the home grid to a PaymentFragment, and chooseOption selects a row of the
 * payment-method chooser. The server's balance is then read back to see what was charged. Internet
 * banking and card each end on a message screen and open a web page, which assertPaymentPage
 * checks. Transfer ends on a screen with the transfer details.
 */
package com.garlaro.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garlaro.GarlaroWebView;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.topup.TransferGreetingsFragment;
import com.mobile.indomog.R;

import org.junit.Test;

/** Jobs 17-19: buying a product from the home page grids with each way of paying. */
public class PaymentJobsTest extends PaymentTestBase {
    @Test
    public void buysWithAccountBalance() {
        startLoggedIn();
        PaymentFragment pay = payment(R.id.tab2, "Shells", 0);
        View form = pay.getView();
        // The form is prefilled with the logged-in account's email.
        assertEquals(DEMO_EMAIL, text(form, R.id.garlaro_email_address));
        type(form, R.id.purchase_quantity, "2");
        // Quantity 2 of the 10000 denomination gives a total of 20000, shown in formatAmount's
        // style.
        assertEquals(AppUtils.formatAmount(20000), text(form, R.id.purchase_total));
        View receipt = payFromBalance(pay);
        assertEquals("33 SHELLS", text(receipt, R.id.product_name));
        assertEquals("2 x 33 Shells", text(receipt, R.id.purchase_desc));
        // The receipt lists one serial code per unit joined by ", ", so two units give two codes.
        assertEquals(2, text(receipt, R.id.serial_code).split(", ").length);
        // 250000 - 2 x 10000 = 230000.
        assertEquals(230000, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void buysWithVoucherRedeemedToTheBalanceThenPin() {
        // The voucher must exist on the server before it can be redeemed; it is worth 50000.
        server.addVoucher("7777888899990000", "SN42", 50000);
        startLoggedIn();
        PaymentFragment pay = payment(R.id.tab2, "Shells", 0);
        View form = pay.getView();
        chooseOption(form, 1);
        type(form, R.id.garlaro_serial_code, "7777888899990000");
        type(form, R.id.garlaro_serial_number, "SN42");
        click(form, R.id.submit_redeem);
        // The options button disappearing marks the redemption as done. After that, the form shows
        // the balance-payment hint.
        waitFor(() -> form.findViewById(R.id.btn_payments_options).getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.hint_mogcaz_payment_process), text(form, R.id.textView02));
        assertEquals(250000 + 50000, server.balanceOf(DEMO_EMAIL));
        assertEquals("33 SHELLS", text(payFromBalance(pay), R.id.product_name));
        // The balance first grows by the voucher's 50000, then loses one 10000 unit: 290000.
        assertEquals(250000 + 50000 - 10000, server.balanceOf(DEMO_EMAIL));
    }

    @Test
    public void buysByInternetBankingTransferOrCard() {
        startLoggedIn();
        View form = payment(R.id.tab2, "Shells", 0).getView();
        chooseOption(form, 2);
        // pick(0) takes the first entry of the internet-banking list.
        click(form, R.id.btn_ibanking_options);
        pick(0);
        View ibanking = form.findViewById(R.id.ibanking_window);
        type(ibanking, 0, "12345678");
        assertEquals("10000", text(ibanking, 1));
        click(form, R.id.submit_ibanking);
        assertTrue(text(waitForScreen(MessageFragment.class).getView(), R.id.message_text).contains("KLIKBCA"));
        assertPaymentPage();

        // Each way of paying starts again from the home grid, because the previous one left the
        // payment screen.
        form = payment(R.id.tab2, "Shells", 0).getView();
        chooseOption(form, 3);
        click(form, R.id.btn_banks);
        pick(0);
        View transfer = form;
        // The unique tail arrives after the bank is picked, so the test waits before parsing it.
        // transfer is a separate variable because form is reassigned and so cannot be used inside
        // the lambda.
        waitFor(() -> !text(transfer, R.id.bank_transfer_unique_tail).isEmpty());
        int tail = Integer.parseInt(text(form, R.id.bank_transfer_unique_tail));
        type(form, R.id.bank_transfer_account_no, "5550001111");
        click(form, R.id.submit_bank_transfer);
        View details = waitForScreen(TransferGreetingsFragment.class).getView();
        assertEquals("0123456789", text(details, R.id.bacc_value));
        // The amount to transfer is the price plus the tail; a tail of 123 would give
        // formatAmount(10123).
        assertEquals(AppUtils.formatAmount(10000 + tail), text(details, R.id.text_transfer_amount));

        form = payment(R.id.tab2, "Shells", 0).getView();
        chooseOption(form, 4);
        // The card form's amount field is prefilled with the price.
        assertEquals("10000", text(form, R.id.credit_card_topup_value));
        // Every card field gets the same text "1990", which is enough for the form to send the
        // request.
        for (int id : new int[] {R.id.credit_card_full_name, R.id.credit_card_address, R.id.credit_card_postal_code, R.id.credit_card_phone_home,
                R.id.credit_card_phone_office, R.id.credit_card_hand_phone, R.id.credit_card_email_address, R.id.credit_card_billing_address,
                R.id.credit_card_birthday, R.id.credit_card_name_on_card})
            type(form, id, "1990");
        click(form, R.id.submit_credit_card);
        assertEquals(home.getString(R.string.caption_for_verification), text(waitForScreen(MessageFragment.class).getView(), R.id.message_text));
        assertPaymentPage();
    }

    /** The payment page the server registered opens in GarlaroWebView. */
    private void assertPaymentPage() {
        // getNextStartedActivity takes the recorded intent off the list, so each call checks the
        // page of the payment just made.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(GarlaroWebView.class.getName(), page.getComponent().getClassName());
        // The url must end in /pay/ followed by digits.
        assertTrue(page.getStringExtra("url").matches("http://.*/pay/\\d+"));
    }
}
