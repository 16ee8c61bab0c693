/*
 * Builds a five-tab home screen by binding a TabHost to a ViewPager through TabPagerAdapter, with
 * a horizontal scroll strip for the tab labels. onCreateView inflates the layout into contentView.
 * onActivityCreated then looks up the pager, scroll strip and tab host inside that view and adds
 * the tabs. The views therefore exist only after both callbacks have run. selectTab and
 * refreshPages act on those views and report any exception through an error dialog instead of
 * throwing it.
 */
package com.garlaro.modules;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;

import com.garlaro.BaseFragment;
import com.garlaro.adapter.TabPagerAdapter;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.promo.PromoFragment;
import com.garlaro.shop.ShopFragment;
import com.garlaro.topup.TopupFragment;
import com.mobile.indomog.R;

public class MainFragment extends BaseFragment {

    // Tab indices
    public static int sectionHome = 0;
    /**
     * These indices are not final. They must match the order of the addTab calls in
     * onActivityCreated: for example, sectionAccount is 4 because the account tab is the fifth one
     * added, starting from 0.
     */
    public static int sectionShop = 1;
    public static int sectionPromo = 2;
    public static int sectionTopup = 3;
    public static int sectionAccount = 4;

    private TabHost tabHost;
    private TabPagerAdapter tabAdapter;
    private ViewPager viewPager;
    private HorizontalScrollView tabScroll;

    @Override
    public int getTitleResource() {
        return -1;
    }

    /**
     * Calling this before onActivityCreated leaves tabHost null. The resulting exception is caught
     * and shown as an unknown-error dialog, as is an index the host rejects.
     */
    public void selectTab(int index) {
        try {
            tabHost.setCurrentTab(index);
        } catch (Exception e) {
            AppUtils.showErrorDialog(0, R.string.errorUnkown,
                    null);
        }
    }

    /**
     * Inflates one label view per tab. Both lookups reach the same TextView, giving it the caption
     * and the selector background that marks the chosen tab.
     */
    public View createTabView(String caption) {
        View customTabView = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.garlaro_label, null);

        AppUtils.findTextView(R.id.tab_label, customTabView).setText(caption);
        AppUtils.findTextView(R.id.tab_label, customTabView).setBackgroundResource(R.drawable.tab_selector);

        return customTabView;
    }

    /**
     * Asks the pager's adapter to rebuild its pages. A missing pager or adapter ends in the
     * generic error dialog rather than a crash.
     */
    public void refreshPages() {
        try {
            viewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.showErrorDialog(0, R.string.errorUnkown,
                    null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // contentView was set by onCreateView, which runs before this callback.
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tabScroll = (HorizontalScrollView) contentView
                .findViewById(R.id.horizontal_scroll);
        tabScroll.setSmoothScrollingEnabled(true);

        tabHost = (TabHost) contentView.findViewById(android.R.id.tabhost);
        // A TabHost found with findViewById needs setup() before any tab is added.
        tabHost.setup();

        // The adapter receives the host, pager and scroll strip together so it can keep the
        // selected tab and the visible page in step.
        tabAdapter = new TabPagerAdapter(getActivity(), tabHost, viewPager, tabScroll);

        tabAdapter.addTab(tabHost.newTabSpec("Home")
                        .setIndicator(createTabView("HOME")), HomePageFragment.class,
                null);
        tabAdapter.addTab(tabHost.newTabSpec("Shop")
                        .setIndicator(createTabView("SHOP")), ShopFragment.class,
                null);
        tabAdapter.addTab(tabHost.newTabSpec("Promo")
                        .setIndicator(createTabView("PROMO")), PromoFragment.class,
                null);
        tabAdapter.addTab(tabHost.newTabSpec("Topup")
                        .setIndicator(createTabView("TOPUP")), TopupFragment.class,
                null);
        tabAdapter.addTab(tabHost.newTabSpec("Account")
                        .setIndicator(createTabView("ACCOUNT")),
                LoginFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept in the inherited contentView field because onActivityCreated reads it
        // later.
        contentView = inflater.inflate(R.layout.garlaro_main_fragment, container,
                false);

        return contentView;
    }
}
