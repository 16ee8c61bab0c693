package com.garlaro.modules;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ek;
import android.view.MenuItem;

import com.mobile.indomog.R;

/**
 * Search box listener. a(query) collapses the action view and shows SearchFragment for the query,
 * and b ignores typed text.
 */
class SearchQueryListener implements ek {
    final Home home;
    final MenuItem menuItem;

    SearchQueryListener(Home home, MenuItem menuItem) {
        this.home = home;
        this.menuItem = menuItem;
    }

    @Override
    public boolean b(String newText) {
        return false;
    }

    @Override
    public boolean a(String query) {
        this.menuItem.collapseActionView();
        FragmentTransaction beginTransaction = home.getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.content_frame, SearchFragment.newInstance(query));
        beginTransaction.commit();
        return true;
    }
}
