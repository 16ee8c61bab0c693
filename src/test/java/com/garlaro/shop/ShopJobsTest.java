/*
 * Checks the product browsing screens on the data the test server sends: toolbar search, the home
 * tab's show-all path into the shop, the shop's category grid with its sub-list, the choice list,
 * and the promo list. The helpers at the end read the toolbar title, build one adapter row,
 * collect the titles of an adapter's HashMap items, click a category, and wait for the
 * sub-fragment. Rows come from getView(position, null, list), a new view built by the adapter.
 * Clicks on a row reach the listeners the adapter attached to it.
 */
package com.garlaro.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.garlaro.AppTestBase;
import com.garlaro.modules.SearchFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.promo.PromoFragment;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ShopJobsTest extends AppTestBase {

    @Test
    public void searchListsTitleOrDescriptionMatchesAndOpensDetail() {
        startApp();
        SearchFragment found = search("VOUCHER");
        AdapterView<?> grid = found.getView().findViewById(R.id.grid_view);
        // Case ignored, all categories; TelkomVision matches by its description only.
        assertEquals(Arrays.asList("MOGCAZ Voucher", "TelkomVision", "E-Book Voucher"), titles(grid));
        // txt_result is hidden while there are matches and shown when there are none.
        assertEquals(View.GONE, found.getView().findViewById(R.id.txt_result).getVisibility());
        // Clicking the third result opens its detail, and the toolbar title changes to the
        // product's title.
        row(grid, 2).findViewById(R.id.item_image).performClick();
        idle();
        ProductDetailFragment detail = waitForScreen(ProductDetailFragment.class);
        assertEquals("E-Book Voucher", title());
        assertEquals("Voucher for the e-book store.", text(detail.getView(), R.id.product_desc));

        View none = search("no such thing").getView();
        assertEquals(View.VISIBLE, none.findViewById(R.id.txt_result).getVisibility());
        // With no match, the grid gets no adapter at all rather than an empty one.
        assertEquals(null, ((AdapterView<?>) none.findViewById(R.id.grid_view)).getAdapter());
    }

    @Test
    public void shopShowsCategoriesShowAllBackChoiceAndDetail() {
        startApp();
        // The home page's Games tab is limited: "show all" opens the full list in the shop.
        View limited = home.getSupportFragmentManager().findFragmentById(R.id.tab2).getView();
        // On the home tab back_shop is hidden and show_all is offered; the shop's sub-list shows
        // the reverse.
        assertEquals(View.GONE, limited.findViewById(R.id.back_shop).getVisibility());
        click(limited, R.id.show_all);
        View all = sub(waitForScreen(ShopFragment.class)).getView();
        assertEquals("Games", title());
        assertEquals(Arrays.asList("Game Wallet Code", "Game Shells"), titles(all.findViewById(R.id.grid_view)));
        assertEquals(View.GONE, all.findViewById(R.id.show_all).getVisibility());
        // Going back brings the category grid into view again.
        click(all, R.id.back_shop);
        ShopFragment shop = waitForScreen(ShopFragment.class);
        assertEquals(View.VISIBLE, shop.getView().findViewById(R.id.grid_view).getVisibility());
        // Position 3 of the category grid is the Pulsa category in the served data.
        clickCategory(shop, 3);
        assertEquals("Pulsa", title());
        assertEquals(Arrays.asList("Simpati Pulsa", "XL Pulsa"), titles(sub(shop).getView().findViewById(R.id.grid_view)));
        // The choice button is hidden while a category is open; reopening the shop from the drawer
        // brings it back.
        assertEquals(View.GONE, shop.getView().findViewById(R.id.garlaro_choice).getVisibility());

        openDrawerItem(R.id.nav_shop);
        click(waitForScreen(ShopFragment.class).getView(), R.id.garlaro_choice);
        AdapterView<?> list = waitForScreen(ChoiceFragment.class).getView().findViewById(R.id.garlaro_list);
        assertEquals(Arrays.asList("MOGCAZ Voucher", "Game Wallet Code", "Simpati Pulsa", "PLN Token",
                "TelkomVision", "Music Stream Premium"), titles(list));
        row(list, 0).findViewById(R.id.item_image).performClick();
        idle();
        View detail = waitForScreen(ProductDetailFragment.class).getView();
        assertEquals("MOGCAZ Voucher", title());
        // This description is shown cut and ended by " ...", while the shorter one in the search
        // test appears whole.
        assertEquals("Prepaid voucher for the shop account, usable for every product in the ...",
                text(detail, R.id.product_desc));
        // The detail grid holds this product's 4 denominations.
        assertEquals(4, ((AdapterView<?>) detail.findViewById(R.id.grid_view)).getCount());
    }

    @Test
    public void promoListsBannersTogglesTextAndOpensLink() {
        startApp();
        openDrawerItem(R.id.nav_promo);
        PromoFragment promo = waitForScreen(PromoFragment.class);
        AdapterView<?> list = promo.getView().findViewById(R.id.garlaro_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        String full = "Buy any Game Wallet code this month and get 5% back to your account balance.";
        String cut = full + " ...";
        // On a normal-size screen the promo text ends in " ..." even though the full text is
        // short. Each dropdown click switches between the cut and full forms.
        assertEquals(cut, text(row, R.id.promo_text));
        click(row, R.id.dropdown);
        assertEquals(full, text(row, R.id.promo_text));
        click(row, R.id.dropdown);
        assertEquals(cut, text(row, R.id.promo_text));
        // The banner's click listener is not yet set when the row is built, so the test waits for
        // it before clicking.
        waitFor(() -> row.findViewById(R.id.banner).hasOnClickListeners());
        click(row, R.id.banner);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://api.example:9000/promo/game-wallet", view.getDataString());
    }

    @Test
    @Config(qualifiers = "large")
    public void promoShowsTheWholeTextOnALargeScreen() {
        startApp();
        openDrawerItem(R.id.nav_promo);
        AdapterView<?> list = waitForScreen(PromoFragment.class).getView().findViewById(R.id.garlaro_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Buy any Game Wallet code this month and get 5% back to your account balance.", text(row(list, 0), R.id.promo_text));
    }

    private SearchFragment search(String query) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The search menu item is found by the string resource id action_search.
        MenuItem item = toolbar.getMenu().findItem(R.string.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        idle();
        return waitForScreen(SearchFragment.class);
    }

    String title() {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> titles(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a HashMap, and its title is read under
            // ApiClient.PRODUCT_TITLE_KEY.
            titles.add((String) ((HashMap<?, ?>) adapter.getItem(i)).get(ApiClient.PRODUCT_TITLE_KEY));
        }
        return titles;
    }

    static void clickCategory(ShopFragment shop, int position) {
        AdapterView<?> grid = shop.getView().findViewById(R.id.grid_view);
        // The position is passed as the item id too.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    static CategoryFragment sub(ShopFragment shop) {
        // The sub-fragment is added to fragment_sub only after a click, so it is polled for rather
        // than read once.
        waitFor(() -> shop.getFragmentManager().findFragmentById(R.id.fragment_sub) != null);
        return (CategoryFragment) shop.getFragmentManager().findFragmentById(R.id.fragment_sub);
    }
}
