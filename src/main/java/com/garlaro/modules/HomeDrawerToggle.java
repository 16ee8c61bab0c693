/*
 * Drawer toggle for Home that inflates the navigation header once, in its constructor. Opening the
 * drawer shows Home's homeTitle and fills the header with LoginFragment's name and balance when a
 * session is loaded, or with a logged-out message otherwise; closing it restores currentTitle.
 * Both events invalidate the options menu, so onCreateOptionsMenu rebuilds the login-dependent
 * entries.
 */
package com.garlaro.modules;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

class HomeDrawerToggle extends ActionBarDrawerToggle {
    NavigationView navigationView;
    View headerView;

    HomeDrawerToggle(final Home home, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.home = home;
        // Needs nav_view in Home's layout, so the toggle can only be built after setContentView,
        // as Home.onCreate does.
        navigationView = (NavigationView) home.findViewById(R.id.nav_view);
        // Each inflateHeaderView call adds another header. Doing it once here keeps a single
        // header, whose view is reused on every open.
        headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
    }

    /**
     * Declared after the constructor but assigned inside it.
     */
    final Home home;

    @Override
    public void onDrawerClosed(View drawerView) {
        this.home.getSupportActionBar().setTitle(this.home.currentTitle);
        this.home.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        this.home.getSupportActionBar().setTitle(this.home.homeTitle);
        this.home.invalidateOptionsMenu();
        TextView nameTwv;
        TextView balanceTwv;
        // The header is refreshed on every open, so a login or logout since the last open shows
        // up.
        if(ApiClient.sessionLoaded){
            nameTwv = (TextView)headerView.findViewById(R.id.txt_nama);
            balanceTwv = (TextView)headerView.findViewById(R.id.txt_balance);
            nameTwv.setText(LoginFragment.fullName);
            balanceTwv.setText(LoginFragment.lastBalance);
        }else{
            nameTwv = (TextView)headerView.findViewById(R.id.txt_nama);
            balanceTwv = (TextView)headerView.findViewById(R.id.txt_balance);
            nameTwv.setText("You are not logged in");
            balanceTwv.setText("");
        }

    }
}
