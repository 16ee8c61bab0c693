/*
 * Drives the shop screens through the running app and checks product-type rules. It covers which
 * payment screen each product type reaches, when the price menu and price dialog show, how the
 * detail screen lists denominations and toggles its description, and how Telkom's detail reacts
 * when its attribute JSON is replaced. Each test starts the app itself. The private helpers at the
 * end chain into each other: category opens the shop from the drawer and picks a grid position,
 * product finds a row by its product-type key, openDetail taps that row's image, and tapDenom taps
 * a denomination and waits for a visible payment screen.
 */
package com.garlaro.shop;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlaro.AppTestBase;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ServiceCategory;
import com.garlaro.payment.PaymentFragment;
import com.garlaro.payment.PaymentWithBillingFragment;
import com.garlaro.payment.PdamPaymentFragment;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShopRulesTest extends AppTestBase {
    /**
     * Positions in the shop's category grid, passed to category() and from there to
     * ShopJobsTest.clickCategory, so they hold only while that grid keeps this order.
     */
    static final int MOGPLAY = 0, UTILITIES = 2, PULSA = 3, CONTENT = 4;

    @Test
    public void payFlowFollowsProductType() {
        startApp();
        // Logging in first lets a denomination tap go straight to the payment screen;
        // purchaseWithoutSessionIsParkedUntilLogin covers the login screen that appears in between
        // without a session.
        login(DEMO_EMAIL, DEMO_PASSWORD);
        // Pulsa and PLN Prabayar: fixed-price form labelled with the title only; plain voucher: title and price.
        View simpati = openDetail(PULSA, "Simpati");
        // On a Pulsa detail the view with id onTouch is gone before any denomination is tapped.
        assertEquals(View.GONE, simpati.findViewById(R.id.onTouch).getVisibility());
        // The label is read from the fragment tapDenom returns, which it hands back only once that
        // fragment's view is visible.
        assertEquals("Simpati Pulsa", payLabel(tapDenom(simpati, 0)));
        assertEquals("PLN Token", payLabel(tapDenom(openDetail(UTILITIES, "PLN Prabayar"), 0)));
        // Position 3 is the fourth MOGCAZ denomination, the IDR 95,000 one listed in
        // detailListsPricesWithCutPriceAndTogglesDescription, so the label carries that price.
        assertEquals("MOGCAZ Voucher IDR 95,000", payLabel(tapDenom(openDetail(MOGPLAY, "MOGCAZ"), 3)));

        // Bills have no denomination grid but a pay button: PDAM its own form, other inquiries billing.
        View pdam = openDetail(UTILITIES, "PDAM");
        assertEquals(View.GONE, pdam.findViewById(R.id.grid_view).getVisibility());
        click(pdam, R.id.button_pay);
        waitForScreen(PdamPaymentFragment.class);
        View telkom = openDetail(UTILITIES, "Telkom");
        assertEquals("PAY", text(telkom, R.id.button_pay));
        click(telkom, R.id.button_pay);
        waitForScreen(PaymentWithBillingFragment.class);
    }

    @Test
    public void purchaseWithoutSessionIsParkedUntilLogin() {
        startApp();
        AdapterView<?> utilities = category(UTILITIES);
        // All-inquiry products offer no price menu.
        assertEquals(View.VISIBLE, product(utilities, "PLN Prabayar").findViewById(R.id.price_menu).getVisibility());
        // INVISIBLE rather than GONE, so the assertion also fails if the row drops the menu's
        // space instead of only hiding it.
        assertEquals(View.INVISIBLE, product(utilities, "PDAM").findViewById(R.id.price_menu).getVisibility());
        // A recycled row shows it again for a product with prices.
        View recycled = utilities.getAdapter().getView(position(utilities, "PLN Prabayar"), product(utilities, "PDAM"), utilities);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.price_menu).getVisibility());
        // A free item is listed by its name; items sharing a price each keep their row.
        click(product(category(CONTENT), "E-Book"), R.id.price_menu);
        // Four rows are expected for four items; both IDR 25,000 rows must appear, in adapter
        // order.
        assertEquals(Arrays.asList("E-Book Sampler", "IDR 25,000", "IDR 25,000", "IDR 100,000"), labels(priceList(), R.id.list_text));

        click(product(category(MOGPLAY), "MOGCAZ"), R.id.price_menu);
        ListView prices = priceList();
        assertEquals(Arrays.asList("IDR 10,000", "IDR 20,000", "IDR 50,000", "IDR 95,000"), labels(prices, R.id.list_text));
        // The clicked view is a fresh row from the adapter (null convertView) with position and id
        // both 3, matching the IDR 95,000 entry just checked.
        prices.performItemClick(prices.getAdapter().getView(3, null, prices), 3, 3);
        idle();
        // Without a session the chosen price leads to the login screen instead of payment.
        waitForScreen(LoginFragment.class);
        login(DEMO_EMAIL, DEMO_PASSWORD);
        waitFor(() -> screen() instanceof PaymentFragment);
        assertEquals("MOGCAZ Voucher IDR 95,000", payLabel(screen()));
    }

    @Test
    public void detailListsPricesWithCutPriceAndTogglesDescription() {
        startApp();
        View detail = openDetail(MOGPLAY, "MOGCAZ");
        AdapterView<?> denoms = detail.findViewById(R.id.grid_view);
        assertEquals(Arrays.asList("IDR 10,000", "IDR 20,000", "IDR 50,000", "IDR 95,000"), labels(denoms, R.id.amount_text));
        String cut = text(detail, R.id.product_desc);
        assertEquals("Read more", text(detail, R.id.txt_read_more));
        click(detail, R.id.txt_read_more);
        assertEquals("Prepaid voucher for the shop account, usable for every product in the shop and for account top-up.",
                text(detail, R.id.product_desc));
        assertEquals("Show less", text(detail, R.id.txt_read_more));
        assertEquals(View.GONE, denoms.getVisibility());
        click(detail, R.id.txt_read_more);
        assertEquals(cut, text(detail, R.id.product_desc));
        assertEquals(View.VISIBLE, denoms.getVisibility());
        // Denominations sharing a price each keep their place.
        AdapterView<?> books = openDetail(CONTENT, "E-Book").findViewById(R.id.grid_view);
        assertEquals(Arrays.asList("IDR 0", "IDR 25,000", "IDR 25,000", "IDR 100,000"), labels(books, R.id.amount_text));
    }

    @Test
    public void telkomWithPricesGetsTheGridAndNoDenominationsOpenAnEmptyOne() {
        startApp();
        login(DEMO_EMAIL, DEMO_PASSWORD);
        AdapterView<?> utilities = category(UTILITIES);
        // A copy of the grid item's map, so putting a new attribute below leaves the grid's own
        // item unchanged.
        HashMap telkom = new HashMap((HashMap) utilities.getItemAtPosition(position(utilities, "Telkom")));
        // One non-inquiry denomination priced 300000 with a zero cut price replaces Telkom's
        // attribute JSON.
        telkom.put(ApiClient.ATTRIBUTE_KEY, "{\"Telkom Speedy\": {\"Price\": 300000, \"isInquiry\": \"false\", \"Promo\": {\"CutPrice\": 0}}}");
        // Opens the detail screen directly from the changed map, without going through the grid.
        CategoryFragment.openDetail(home, telkom, ServiceCategory.Utilities);
        View detail = waitForScreen(ProductDetailFragment.class).getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.grid_view).getVisibility());
        // tapDenom only returns once a payment fragment shows, so this proves a priced Telkom
        // denomination leads to payment.
        tapDenom(detail, 0);

        // An empty attribute object gives Telkom no denominations at all.
        telkom.put(ApiClient.ATTRIBUTE_KEY, "{}");
        CategoryFragment.openDetail(home, telkom, ServiceCategory.Utilities);
        // Runs pending work so the detail fragment found next is the one opened with the empty
        // attribute.
        idle();
        detail = waitForScreen(ProductDetailFragment.class).getView();
        // The grid is checked for zero items, not for visibility, so an empty grid on screen
        // passes.
        assertEquals(0, ((AdapterView<?>) detail.findViewById(R.id.grid_view)).getCount());
    }

    /** The shop's product grid of one category (shop grid position). */
    private AdapterView<?> category(int position) {
        openDrawerItem(R.id.nav_shop);
        ShopFragment shop = waitForScreen(ShopFragment.class);
        ShopJobsTest.clickCategory(shop, position);
        return ShopJobsTest.sub(shop).getView().findViewById(R.id.grid_view);
    }

    /**
     * Linear search over the grid's item maps by their product-type value; the first match wins,
     * and no match fails the test with the missing type's name instead of a later index error.
     */
    private static int position(AdapterView<?> grid, String type) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (type.equals(((HashMap<?, ?>) grid.getItemAtPosition(i)).get(ApiClient.PRODUCT_TYPE_KEY))) {
                return i;
            }
        }
        throw new AssertionError("no product " + type);
    }

    private static View product(AdapterView<?> grid, String type) {
        return ShopJobsTest.row(grid, position(grid, type));
    }

    /** The list of the price dialog on top. */
    private static ListView priceList() {
        // Takes the newest dialog's content frame and casts its first child to ListView; any other
        // layout makes the cast fail.
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private View openDetail(int category, String type) {
        // Tapping the item image opens the detail screen, while tapping price_menu on the same row
        // opens the price dialog.
        click(product(category(category), type), R.id.item_image);
        return waitForScreen(ProductDetailFragment.class).getView();
    }

    private Fragment tapDenom(View detail, int position) {
        AdapterView<?> grid = detail.findViewById(R.id.grid_view);
        // Both position and id are passed as the same index, and the row comes from
        // ShopJobsTest.row for that index.
        grid.performItemClick(ShopJobsTest.row(grid, position), position, position);
        idle();
        PaymentFragment pay = waitForScreen(PaymentFragment.class);
        waitFor(() -> pay.getView().getVisibility() == View.VISIBLE); // payment config loaded
        return pay;
    }

    private static String payLabel(Fragment pay) {
        return text(pay.getView(), R.id.purchase_amount_label);
    }

    /**
     * Collects the text of view id from each row in adapter order, so equal labels stay as
     * separate entries.
     */
    private static List<String> labels(AdapterView<?> list, int id) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            labels.add(text(ShopJobsTest.row(list, i), id));
        }
        return labels;
    }
}
