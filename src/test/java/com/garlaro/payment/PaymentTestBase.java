package com.garlaro.payment;

import android.view.View;
import android.widget.GridView;

import com.garlaro.AppTestBase;
import com.garlaro.modules.HomePageFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.shop.ProductDetailFragment;
import com.mobile.indomog.R;

import java.util.HashMap;


/** Walks from the home page's product grids to a product's payment, as the user taps it. */
abstract class PaymentTestBase extends AppTestBase {
    static final String PIN = "123456";

    /** From the app's start, logged in with the demo account. */
    void startLoggedIn() {
        startApp();
        login(DEMO_EMAIL, DEMO_PASSWORD);
    }

    /** Taps the product of this type in the home page tab, then its denomination (by price order), or its pay button when denom < 0. */
    void openProduct(int tab, String type, int denom) {
        openDrawerItem(R.id.nav_home);
        waitForScreen(HomePageFragment.class);
        GridView grid = home.getSupportFragmentManager().findFragmentById(tab).getView().findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getCount(); i++)
            if (type.equals(((HashMap) grid.getItemAtPosition(i)).get(ApiClient.PRODUCT_TYPE_KEY)))
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_image).performClick();
        idle();
        View detail = waitForScreen(ProductDetailFragment.class).getView();
        GridView denoms = detail.findViewById(R.id.grid_view);
        if (denom < 0) click(detail, R.id.button_pay);
        else denoms.performItemClick(denoms.getAdapter().getView(denom, null, denoms), denom, denom);
        idle();
    }

    PaymentFragment payment(int tab, String type, int denom) {
        openProduct(tab, type, denom);
        return waitForScreen(PaymentFragment.class);
    }

    /** Types the PIN's digit into each PIN box the form enables. */
    void enterPin(View form, String pin) {
        int[] boxes = {R.id.pina, R.id.pinb, R.id.pinc, R.id.pind, R.id.pine, R.id.pinf};
        for (int i = 0; i < 6; i++)
            if (form.findViewById(boxes[i]).isEnabled()) type(form, boxes[i], pin.substring(i, i + 1));
    }

    /** Pays from the account balance with the demo PIN and waits for the receipt. */
    View payFromBalance(PaymentFragment pay) {
        enterPin(pay.getView(), PIN);
        click(pay.getView(), R.id.submit_garlaro);
        return waitForScreen(PaymentConfirmationFragment.class).getView();
    }

    /** Chooses a payment option (row of PaymentMethodDialog: account, voucher, internet banking, transfer, card). */
    static void chooseOption(View form, int row) {
        click(form, R.id.btn_payments_options);
        pick(row);
    }
}
