/*
 * Main activity with a navigation drawer and one content frame, whose fragment is swapped by
 * drawer items, menu items, search and the back key. The public navigationState is shared state:
 * the fragments shown here reset it to 0 on resume, and onKeyDown, onOptionsItemSelected and
 * HomeNavigationClickListener read it to decide whether the toolbar button toggles the drawer (0),
 * opens the shop (2) or returns to the home page (3). updateDrawerIndicator switches the toolbar
 * button between the drawer icon and an up arrow. onCreate must run before the other methods
 * because it creates drawerToggle and saves toggleClickListener.
 */
package com.garlaro.modules;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;

import com.garlaro.BaseActivity;
import com.garlaro.BaseFragment;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.promo.PromoFragment;
import com.garlaro.shop.ProductListFragment;
import com.garlaro.shop.ShopFragment;
import com.garlaro.topup.TopupFragment;
import com.mobile.indomog.R;

public class Home extends BaseActivity  implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in onCreate as a HomeDrawerToggle. updateDrawerIndicator, onPostCreate and
     * onConfigurationChanged all dereference it, so they depend on onCreate having run.
     */
    private ActionBarDrawerToggle drawerToggle;

    DrawerLayout drawerLayout;
    ListView navigationList;
    /**
     * Title captured in onCreate and shown while the drawer is open.
     */
    CharSequence homeTitle;
    /**
     * Last title set through setTitle; HomeDrawerToggle restores it when the drawer closes.
     */
    CharSequence currentTitle;
    public Toolbar toolbar;
    /**
     * The toggle's own navigation listener, saved in onCreate so that updateDrawerIndicator can
     * put it back after replacing it with HomeNavigationClickListener.
     */
    private View.OnClickListener toggleClickListener;
    boolean exitPending = false;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Maps the chosen drawer item to a new fragment, titles the page from its
        // getTitleResource, swaps it into content_frame and closes the drawer. Returning true
        // shows the item as selected.
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment fragment = null;
        int id = menuItem.getItemId();
        if (id == R.id.nav_home) {
            fragment = new HomePageFragment();
        } else if (id == R.id.nav_shop) {
            fragment = new ShopFragment();
        } else if (id == R.id.nav_promo) {
            fragment = new PromoFragment();
        } else if (id == R.id.nav_topup) {
            fragment = new TopupFragment();
        } else if (id == R.id.nav_account) {
            fragment = new LoginFragment();
        } else if (id == R.id.nav_help) {
            fragment = new HelpFragment();
        } else if (id == R.id.nav_about) {
            fragment = new AboutFragment();
        }
        // Activity.setTitle(int) resolves the string and calls the overridden
        // setTitle(CharSequence), so currentTitle is updated as well.
        setTitle(fragment.getTitleResource());
        fm.beginTransaction().replace(R.id.content_frame, fragment).commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Read by onKeyDown, by the home case of onOptionsItemSelected and by
     * HomeNavigationClickListener.
     */
    public int navigationState = 0;
    /**
     * Checked and reset to 0 in onKeyDown.
     */
    public int backPressCount = 0;

    /**
     * Any level below 2 shows the drawer icon and restores the toggle's own click listener; level
     * 2 and above hides it, shows the up arrow and routes clicks to HomeNavigationClickListener.
     * For example, the home, help and about pages pass 1 and get the drawer icon back.
     */
    public void updateDrawerIndicator(int level) {
        if (level < 2) {
            this.drawerToggle.setDrawerIndicatorEnabled(true);
            this.drawerToggle.setToolbarNavigationClickListener(this.toggleClickListener);
        } else {
            this.drawerToggle.setDrawerIndicatorEnabled(false);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.drawerToggle.setToolbarNavigationClickListener(new HomeNavigationClickListener(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its icon after rotation or another configuration change.
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Publishes this activity through the static AppUtils.appContext field.
        AppUtils.appContext = this;
        // Both titles start as the activity's own title.
        this.currentTitle = this.homeTitle = this.getTitle();
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.drawerToggle = new HomeDrawerToggle(this,
                this,
                this.drawerLayout,
                this.toolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        // The toggle is also the drawer listener, so its onDrawerOpened and onDrawerClosed run and
        // update the titles and the header.
        this.drawerLayout.setDrawerListener(this.drawerToggle);
        this.drawerToggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        FragmentManager fm = getSupportFragmentManager();
        HomePageFragment fragment = new HomePageFragment();
        // The home page is the first content, and the matching drawer item is checked at the end
        // of onCreate.
        fm.beginTransaction().replace(R.id.content_frame, fragment).commit();
        // Every state maps to the same color, white, so item text keeps one color whether it is
        // checked, pressed or disabled.
        int states[][] = {{-android.R.attr.state_enabled}, {android.R.attr.state_enabled}, {-android.R.attr.state_checked}, {android.R.attr.state_pressed}};
        int colors[] = {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};
        ColorStateList myList = new ColorStateList(states, colors);
        navigationView.setItemTextColor(myList);
        navigationView.setItemIconTintList(ColorStateList.valueOf(Color.WHITE));
        // Read after the toggle exists, so updateDrawerIndicator has this listener to restore
        // later.
        this.toggleClickListener = this.drawerToggle.getToolbarNavigationClickListener();
        navigationView.setCheckedItem(R.id.nav_home);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The string resource id doubles as the menu item id, and onOptionsItemSelected switches
        // on these same ids.
        MenuItem searchMenuItem = menu.add(0, R.string.action_search, 0, "Search");
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint("Search Product");
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchMenuItem));
        // An icon-only submenu whose entries depend on ApiClient.sessionLoaded: with a session it
        // offers refresh and sign out, without one login and refresh. HomeDrawerToggle invalidates
        // the menu whenever the drawer opens or closes, so this is rebuilt after a login or
        // logout.
        SubMenu subMenu = menu.addSubMenu("");
        MenuItem item = subMenu.getItem();
        item.setIcon(R.drawable.ic_menu_garlaro);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        searchMenuItem.setIcon(android.R.drawable.ic_menu_search);
        searchMenuItem.setActionView(searchView);
        searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        if (ApiClient.sessionLoaded) {
            subMenu.add(0, R.string.action_refresh, 0, R.string.action_refresh);
            subMenu.add(0, R.string.action_signout, 0, R.string.action_signout);
        } else {
            subMenu.add(0, R.string.action_login, 0, R.string.action_login);
            subMenu.add(0, R.string.action_refresh, 0, R.string.action_refresh);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a non-zero state, back goes home, or reopens the shop when
        // ProductListFragment.isLimited is set. At state 0 with isLimited clear, backPressCount
        // decides, and at state 0 with isLimited set, the exit dialog is shown. Other keys go to
        // the superclass, and a handled back press returns true so the activity is not closed by
        // default.
        if (this.navigationState != 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!ProductListFragment.isLimited) {
                    this.goHome();
                } else {
                    this.openShop();
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ProductListFragment.isLimited) {
                // A non-zero backPressCount sends back to openShop instead of the dialog, and
                // the count is then reset to 0.
                if (this.backPressCount == 0) {
                    this.showExitDialog();
                } else {
                    this.openShop();
                    this.backPressCount = 0;
                }
            } else if (this.navigationState == 0) {
                this.showExitDialog();
            } else {
                this.goHome();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Every handled id returns false, the same value as an unmatched id.
        switch (menuItem.getItemId()) {
            case R.string.action_app_settings:
                this.showServiceMessage(ModuleType.SETTINGS);
                return false;
            case R.string.action_about:
                AboutFragment aboutFragment = new AboutFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, aboutFragment).commit();
                return false;
            case R.string.action_help:
                HelpFragment helpFragment = new HelpFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, helpFragment).commit();
                return false;
            // The toolbar home button follows the same rules as HomeNavigationClickListener: state
            // 0 toggles the drawer, 3 returns to a new home page and resets the state, 2 opens the
            // shop, and any other state does nothing.
            case android.R.id.home:
                switch (this.navigationState) {
                    default: {
                        return false;
                    }
                    case 0: {
                        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            this.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            this.drawerLayout.openDrawer(GravityCompat.START);
                        }
                        this.navigationState = 0;
                        return false;
                    }
                    case 3: {
                        HomePageFragment homePageFragment = new HomePageFragment();
                        fragmentManager.beginTransaction().replace(R.id.content_frame, homePageFragment).commit();
                        this.navigationState = 0;
                        return false;
                    }
                    case 2: {
                        this.openShop();
                        return false;
                    }
                }

            // Each branch of the inner switch returns, so the home case never falls through into
            // refresh.
            case R.string.action_refresh:
                this.restartApp();
                return false;
            case R.string.action_login:
                LoginFragment loginFragment = new LoginFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, loginFragment).commit();
                return false;
            case R.string.action_signout:
                // Clears the parked-purchase flag, so a later login does not resume that purchase.
                this.logout();
                // Cleared after logout finishes.
                LoginFragment.paymentPending = false;
                return false;

        }
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator after state restore, so it matches whether the drawer is open.
        this.drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void showExitDialog() {
        // Because the dialog is not cancelable, back or a touch outside it does nothing; only the
        // OK button, which exits, or the Cancel button closes it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.caption_confirm_exit)
                .setTitle(R.string.app_name)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ExitClickListener(this))
                .setNeutralButton(android.R.string.cancel, new CancelClickListener(this)).show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is stored before it is shown, so onDrawerClosed can bring it back after the
        // drawer displayed homeTitle.
        this.currentTitle = title;
        this.getSupportActionBar().setTitle(this.currentTitle);
    }
}
