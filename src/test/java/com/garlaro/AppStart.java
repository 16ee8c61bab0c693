package com.garlaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.TabHost;

import com.garlaro.modules.HomePageFragment;
import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, as Android would run it, with Robolectric as the host (not a test: run it by
 * name, see README). Prints what each screen shows.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LicenseCheck licenseCheck = Robolectric.buildActivity(LicenseCheck.class, launcher).setup().get();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("LicenseCheck: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());

        // Behind the licence check: the loader loads the catalogue and banners and opens Home.
        startApp();
        waitFor(() -> screen() instanceof HomePageFragment && screen().getView() != null);
        System.out.println("Home: " + home.getSupportActionBar().getTitle());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("  drawer: " + drawer.getItem(i).getTitle());
        }
        TabHost tabs = screen().getView().findViewById(android.R.id.tabhost);
        for (int i = 0; i < 5; tabs.setCurrentTab(++i)) {
            System.out.println("  tab: " + tabs.getCurrentTabTag());
        }
        waitFor(() -> ((ViewPager) screen().getView().findViewById(R.id.banner_home)).getAdapter() != null);
        ViewPager banners = screen().getView().findViewById(R.id.banner_home);
        System.out.println("  banners: " + ApiClient.cachedData.optJSONArray(ApiClient.HOMEPAGE_KEY).length());
    }
}
