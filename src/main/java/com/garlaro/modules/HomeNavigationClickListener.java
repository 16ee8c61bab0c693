/*
 * Toolbar navigation click handler that Home.updateDrawerIndicator installs for levels 2 and
 * above. It branches on Home.navigationState the same way as the home case in
 * Home.onOptionsItemSelected. State 0 toggles the drawer, 3 replaces the content with a new home
 * page and resets the state to 0, 2 opens the shop, and any other value does nothing.
 */
package com.garlaro.modules;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.mobile.indomog.R;

class HomeNavigationClickListener implements View.OnClickListener {
    final Home home;

    HomeNavigationClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = this.home.getSupportFragmentManager();
        switch (home.navigationState) {
            default: {
                return;
            }
            case 0: {
                if (this.home.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    this.home.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    this.home.drawerLayout.openDrawer(GravityCompat.START);
                }
                this.home.navigationState = 0;
                return;
            }
            case 3: {
                HomePageFragment homePageFragment = new HomePageFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, homePageFragment).commit();
                this.home.navigationState = 0;
                return;
            }
            case 2: {
                // Unlike case 3, navigationState is not changed here.
                this.home.openShop();
            }
        }
    }
}
