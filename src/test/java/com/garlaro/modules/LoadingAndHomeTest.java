/*
 * Covers the start-up loader and the Home activity around the screens: the loader's version text,
 * its product and banner caching and offline fallback, toolbar and drawer navigation with
 * per-screen titles, the home page's category tabs and turning banner, and sign-out and refresh.
 * The helpers read files the loader cached under ApiClient.dataDir, wait for the next started
 * intent, read the drawer header, and tap the toolbar's navigation button. Several tests clear
 * static fields such as ShopFragment.games or ApiClient.cachedData first, so a later non-null
 * value shows the run under test filled them and not an earlier one.
 */
package com.garlaro.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;

import com.garlaro.AppTestBase;
import com.garlaro.BaseFragment;
import com.garlaro.GarlaroActivityLoader;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.common.RegisterFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageLoader;
import com.garlaro.modules.network.ServiceCategory;
import com.garlaro.promo.PromoFragment;
import com.garlaro.shop.CategoryFragment;
import com.garlaro.shop.ShopFragment;
import com.garlaro.topup.TopupFragment;
import com.mobile.indomog.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopapi.ShopApiServer;

public class LoadingAndHomeTest extends AppTestBase {
    /**
     * Reads a response the loader cached in the file subfolder of ApiClient.dataDir, such as
     * product.txt or banner.txt.
     */
    private static String cached(String name) {
        return AppUtils.readFile(new File(ApiClient.dataDir + "/file/" + name));
    }

    private Intent nextStarted(android.app.Activity activity) {
        // The one-element array lets the lambda keep the intent it polled, since
        // getNextStartedActivity removes it from the queue and a second call would not return it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private String header(int id) {
        // Reads a text view from the first header view of the drawer's NavigationView, where the
        // session name and balance are shown.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        return text(header, id);
    }

    /** Taps the toolbar's navigation button (drawer indicator or up arrow). */
    private void tapToolbarNavigation() {
        // The navigation button is found by type, as the first ImageButton child of the toolbar,
        // rather than by id.
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                home.toolbar.getChildAt(i).performClick();
                // The drawer slides in over frames: let the clock run and settle its scroll.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // computeScroll lets the drawer finish its pending scroll, so isDrawerOpen reports
                // the settled position.
                home.drawerLayout.computeScroll();
                idle();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void loaderShowsVersionCachesProductsAndBannersThenOpensHome() throws Exception {
        // Cleared so the assertion on games below can only pass if this loader run filled it.
        ShopFragment.games = null;
        GarlaroActivityLoader loader = startLoader();
        assertEquals("version 1.0", text(loader.findViewById(R.id.content_frame), R.id.textView2));
        // The next started intent targets Home, and the loader is finishing by then, so the loader
        // hands over to Home and closes.
        assertEquals(Home.class.getName(), nextStarted(loader).getComponent().getClassName());
        assertTrue(loader.isFinishing());
        assertEquals("Game Wallet Code", ShopFragment.games.getJSONObject("Game Wallet").getString("ProductTitle"));
        // product.txt keeps the full product response with categories under Data.Item, and
        // banner.txt keeps the banner response, whose Homepage array holds three entries in the
        // server's data.
        assertTrue(new JSONObject(cached("product.txt")).getJSONObject("Data").getJSONObject("Item").has("Utilities"));
        assertEquals(3, new JSONObject(cached("banner.txt")).getJSONArray("Homepage").length());
    }

    @Test
    public void offlineLoaderUsesCachedFilesElseOffersTryAgainThatRestartsIt() throws Exception {
        // The server is stopped before this test has made any successful run, so the loader has
        // nothing to fall back on and shows the internet-required alert instead of starting Home.
        server.stop();
        GarlaroActivityLoader loader = startLoader();
        AlertDialog dialog = waitForAlert();
        assertEquals(loader.getString(R.string.module_internet_required), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(loader).getNextStartedActivity());
        // The alert's positive button starts the loader activity again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(GarlaroActivityLoader.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());

        // Online once (files cached), then offline again: the cached files stand in for the server.
        server = ShopApiServer.start(9000, 80, 443);
        // A full online start writes the cache files that the next offline loader reads.
        startApp();
        server.stop();
        // Both static fields are cleared, so whatever refills them below must come from the cached
        // files.
        ShopFragment.games = null;
        ApiClient.cachedData = null;
        loader = startLoader();
        assertEquals(Home.class.getName(), nextStarted(loader).getComponent().getClassName());
        assertEquals("Game Wallet Code", ShopFragment.games.getJSONObject("Game Wallet").getString("ProductTitle"));
        // cachedData is polled because it may be set after Home has already been started.
        waitFor(() -> ApiClient.cachedData != null);
        assertEquals(3, ApiClient.cachedData.getJSONArray("Homepage").length());
        // Even when it falls back to the cache, the loader still shows the internet-required text,
        // as a toast instead of a blocking alert.
        assertEquals(loader.getString(R.string.module_internet_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeHasToolbarDrawerItemsSessionMenuExitDialogAndUpArrow() {
        startApp();
        waitForScreen(HomePageFragment.class);
        // Drawer indicator opens the drawer; its header tells there is no session.
        tapToolbarNavigation();
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("You are not logged in", header(R.id.txt_nama));
        // items and screens are parallel arrays: each drawer id must open the fragment class at
        // the same index, and the toolbar title must then equal that fragment's title resource.
        int[] items = {R.id.nav_shop, R.id.nav_promo, R.id.nav_topup, R.id.nav_account, R.id.nav_help, R.id.nav_about, R.id.nav_home};
        Class<?>[] screens = {ShopFragment.class, PromoFragment.class, TopupFragment.class, LoginFragment.class,
                HelpFragment.class, AboutFragment.class, HomePageFragment.class};
        for (int i = 0; i < items.length; i++) {
            openDrawerItem(items[i]);
            assertEquals(screens[i], screen().getClass());
            assertEquals(home.getString(((BaseFragment) screen()).getTitleResource()), home.toolbar.getTitle().toString());
        }
        // The toolbar menu uses string resource ids as item ids. Without a session, search and
        // login are present and sign-out is absent.
        Menu menu = home.toolbar.getMenu();
        assertNotNull(menu.findItem(R.string.action_search));
        assertNotNull(menu.findItem(R.string.action_login));
        assertNull(menu.findItem(R.string.action_signout));

        // Back on Home brings up the exit confirmation. Its neutral button only dismisses it, and
        // Home stays open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.caption_confirm_exit), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // A screen opened with back (register, from the account page) shows the up arrow to home.
        openDrawerItem(R.id.nav_account);
        click(waitForScreen(LoginFragment.class).getView(), R.id.register);
        waitForScreen(RegisterFragment.class);
        // navigationState is 3 while register, reached from the account page, is shown, and 0 once
        // the up arrow has returned to the home page.
        assertEquals(3, home.navigationState);
        tapToolbarNavigation();
        waitForScreen(HomePageFragment.class);
        assertEquals(0, home.navigationState);
    }

    @Test
    public void homePageShowsFiveCategoryTabsAndTurningBannerWithCachedImages() throws Exception {
        startApp();
        HomePageFragment page = waitForScreen(HomePageFragment.class);
        // The expected product titles come from the server's catalogue file, keyed by category
        // name under Item.
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/catalogue.json")), "UTF-8")).getJSONObject("Item");
        TabHost tabs = page.getView().findViewById(android.R.id.tabhost);
        // categories and containers are parallel: tab i carries category i's name as its tag and
        // hosts a CategoryFragment for that category in container i.
        ServiceCategory[] categories = {ServiceCategory.MOGPlay, ServiceCategory.Games, ServiceCategory.Pulsa, ServiceCategory.Utilities, ServiceCategory.Content};
        int[] containers = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            assertEquals(categories[i].toString(), tabs.getCurrentTabTag());
            CategoryFragment tab = (CategoryFragment) home.getSupportFragmentManager().findFragmentById(containers[i]);
            assertEquals(categories[i], tab.getCategory());
            // Titles are compared as sets, so the grid's order and any repeats do not affect the
            // result.
            Set<Object> shown = new HashSet<>(), expected = new HashSet<>();
            GridView grid = tab.getView().findViewById(R.id.grid_view);
            for (int p = 0; p < grid.getAdapter().getCount(); p++) {
                shown.add(((HashMap) grid.getAdapter().getItem(p)).get(ApiClient.PRODUCT_TITLE_KEY));
            }
            JSONObject products = catalogue.getJSONObject(categories[i].toString());
            for (Iterator<String> k = products.keys(); k.hasNext(); ) {
                expected.add(products.getJSONObject(k.next()).getString(ApiClient.PRODUCT_TITLE_KEY));
            }
            assertEquals(expected, shown);
        }

        ViewPager banner = page.getView().findViewById(R.id.banner_home);
        assertNotNull(banner.getAdapter());
        int start = banner.getCurrentItem();
        // Idling the main looper for 5100 ms must move the banner on by exactly one page from
        // where it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(start + 1, banner.getCurrentItem());
        // Each page's image comes through ImageLoader, which keeps a copy in its file cache.
        ImageView image = (ImageView) banner.getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
        // The image appears asynchronously, so the drawable is awaited first, then its bitmap must
        // be 320 pixels wide.
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        String url = ApiClient.cachedData.getJSONArray("Homepage").getJSONObject(0).getString(ApiClient.BANNER_URL_KEY);
        // isCached is polled because the file copy may be written after the image is already
        // shown.
        waitFor(() -> ImageLoader.isCached(url));
    }

    @Test
    public void signOutClearsSessionMenuAndDrawerAndRefreshRestartsApp() {
        startApp();
        login(DEMO_EMAIL, DEMO_PASSWORD);
        tapToolbarNavigation();
        // After login, the drawer header shows the seeded account's name and its balance formatted
        // as IDR with thousands separators.
        assertEquals("Demo User", header(R.id.txt_nama));
        assertEquals("IDR 250,000", header(R.id.txt_balance));
        Menu menu = home.toolbar.getMenu();
        assertNull(menu.findItem(R.string.action_login));

        // Sign-out clears the static session fields and returns to the home page, and the menu
        // shows login again in place of sign-out.
        shadowOf(home).clickMenuItem(R.string.action_signout);
        idle();
        assertFalse(ApiClient.sessionLoaded);
        assertNull(ApiClient.sessionId);
        waitForScreen(HomePageFragment.class);
        menu = home.toolbar.getMenu();
        assertNotNull(menu.findItem(R.string.action_login));
        assertNull(menu.findItem(R.string.action_signout));
        // The drawer is still open from the earlier tap. Closing it without animation lets the
        // next tap open it again and show the header in its signed-out state.
        home.drawerLayout.closeDrawer(GravityCompat.START, false);
        tapToolbarNavigation();
        assertEquals("You are not logged in", header(R.id.txt_nama));

        // Refresh starts the loader again and finishes Home, so the app restarts from the loading
        // step.
        shadowOf(home).clickMenuItem(R.string.action_refresh);
        assertEquals(GarlaroActivityLoader.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
