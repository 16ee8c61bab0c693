package com.garlaro.modules;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import com.mobile.indomog.R;

/**
 * Search box listener. onQueryTextSubmit collapses the action view and shows SearchFragment for the
 * query, and onQueryTextChange ignores typed text.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final Home home;
    final MenuItem menuItem;

    SearchQueryListener(Home home, MenuItem menuItem) {
        this.home = home;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.menuItem.collapseActionView();
        FragmentTransaction transaction = home.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, SearchFragment.newInstance(query));
        transaction.commit();
        return true;
    }
}
