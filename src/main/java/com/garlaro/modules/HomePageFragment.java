/*
 * Home page with a five-tab host of shop categories and an auto-scrolling banner pager.
 * onCreateView inflates the layout and resets the banner list. onActivityCreated builds the tabs,
 * fills them with CategoryFragments when ShopFragment.categoriesLoaded is set, and loads banners
 * from ApiClient.cachedData or through HomeBannerCallback. setupBanner pads the drawable list to
 * the banner count and configures the pager, and onPause and onResume stop and restart its
 * auto-scroll.
 */
package com.garlaro.modules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.garlaro.BaseFragment;
import com.garlaro.adapter.BannerPagerAdapter;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ServiceCategory;
import com.garlaro.shop.CategoryFragment;
import com.garlaro.shop.ShopFragment;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomePageFragment extends BaseFragment {
    private TabHost tabHost;
    /**
     * Banner JSON array, set by loadBannerData or HomeBannerCallback before setupBanner reads its
     * length.
     */
    JSONArray bannerItems;
    private int bannerCount;
    /**
     * Set to 0 in onCreateView and only read in setupBanner, so the placeholder loop starts at
     * index 0.
     */
    private int loadedCount;
    /**
     * One default_image drawable id per banner, passed to BannerPagerAdapter together with
     * bannerItems.
     */
    private List bannerList;

    private void showProductsIfLoaded() {
        // Only true after GarlaroLoaderFragment.parseProducts has run; otherwise the tab
        // containers stay empty.
        if (ShopFragment.categoriesLoaded) {
            this.showCategoryTabs();
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.module_home;
    }

    /**
     * iconRes is a drawable resource id shown as the tab icon.
     */
    public View createTabIndicator(int iconRes) {
        // Each tab indicator is an ImageButton holding the icon, on the flat tab selector
        // background.
        ImageButton imageButton = new ImageButton(this.getActivity());
        imageButton.setImageResource(iconRes);
        imageButton.setBackgroundResource(R.drawable.tab_selector_flat);
        return imageButton;
    }

    public void showCategoryTabs() {
        // Fills containers tab1 to tab5 with CategoryFragments built from ShopFragment's static
        // category objects, in the order the tabs were added in onActivityCreated. Only this first
        // transaction is added to the back stack.
        this.getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.tab1, CategoryFragment.newInstance(ShopFragment.mogplay, ServiceCategory.MOGPlay, R.string.module_mogplay, true)).commit();
        this.getFragmentManager().beginTransaction().replace(R.id.tab2, CategoryFragment.newInstance(ShopFragment.games, ServiceCategory.Games, R.string.module_games, true)).commit();
        this.getFragmentManager().beginTransaction().replace(R.id.tab3, CategoryFragment.newInstance(ShopFragment.pulsa, ServiceCategory.Pulsa, R.string.module_pulsa, true)).commit();
        this.getFragmentManager().beginTransaction().replace(R.id.tab4, CategoryFragment.newInstance(ShopFragment.utilities, ServiceCategory.Utilities, R.string.module_utilities, true)).commit();
        this.getFragmentManager().beginTransaction().replace(R.id.tab5, CategoryFragment.newInstance(ShopFragment.content, ServiceCategory.Content, R.string.module_content, true)).commit();
    }

    public void setupBanner() {
        // An empty array leaves the pager unconfigured.
        this.bannerCount = this.bannerItems.length();
        if (this.bannerCount > 0) {
            // With loadedCount 0 and three banners, three placeholder ids are added. onCreateView
            // resets both the counter and the list, so each new view starts from an empty list.
            for (int i = this.loadedCount; i < this.bannerCount; ++i) {
                this.bannerList.add(R.drawable.default_image);
            }
            if (this.bannerList != null) {
                // The adapter gets both the placeholder ids and the banner JSON, and setInfinite
                // returns the adapter that setAdapter receives.
                AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).setAdapter(new BannerPagerAdapter(this.getHostActivity(), this.bannerList, this.bannerItems).setInfinite(true));
                AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).setOnPageChangeListener(new BannerPageChangeListener(this));
                AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).setInterval(5000L);
                AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).startAutoScroll(2500);
                // The start page is rounded down to a multiple of ListUtils.getSize(bannerList), near the middle
                // of the index range. If that value is 4, 1073741823 % 4 = 3 and the pager starts
                // at 1073741820. A zero value would throw ArithmeticException.
                AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % com.andre.vito.autoviewpager.ListUtils.getSize(this.bannerList));
                AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).setCycle(false);
            }
        }
    }

    public void loadBannerData() {
        try {
            // Uses the static cache when present. Otherwise HomeBannerCallback fetches the data,
            // fills the cache and calls setupBanner.
            if (ApiClient.cachedData != null) {
                this.bannerItems = ApiClient.cachedData.getJSONArray(ApiClient.HOMEPAGE_KEY);
                this.setupBanner();
            } else {
                this.getController().requestCached(new HomeBannerCallback(this));
            }
        }
        catch (JSONException e) {
            // A cache without the homepage array ends here with an error toast and no banners.
            this.showToast(this.getString(R.string.errorLoaded));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A TabHost found by id must have setup() called before any tab is added.
        this.tabHost = (TabHost) this.contentView.findViewById(android.R.id.tabhost);
        this.tabHost.setup();
        this.tabHost.getTabWidget().setStripEnabled(false);
        // Each spec pairs an icon indicator with one content container, which showCategoryTabs
        // later fills.
        TabHost.TabSpec mogplayTab = this.tabHost.newTabSpec("MOGPlay");
        mogplayTab = mogplayTab.setIndicator(this.createTabIndicator(R.drawable.tab_icon_mogplay));
        mogplayTab = mogplayTab.setContent(R.id.tab1);
        this.tabHost.addTab(mogplayTab);
        TabHost.TabSpec gamesTab = this.tabHost.newTabSpec("Games");
        gamesTab = gamesTab.setIndicator(this.createTabIndicator(R.drawable.tab_icon_games));
        gamesTab = gamesTab.setContent(R.id.tab2);
        this.tabHost.addTab(gamesTab);
        TabHost.TabSpec pulsaTab = this.tabHost.newTabSpec("Pulsa");
        pulsaTab = pulsaTab.setIndicator(this.createTabIndicator(R.drawable.tab_icon_pulsa));
        pulsaTab = pulsaTab.setContent(R.id.tab3);
        this.tabHost.addTab(pulsaTab);
        TabHost.TabSpec utilitiesTab = this.tabHost.newTabSpec("Utilities");
        utilitiesTab = utilitiesTab.setIndicator(this.createTabIndicator(R.drawable.tab_icon_utilities));
        utilitiesTab = utilitiesTab.setContent(R.id.tab4);
        this.tabHost.addTab(utilitiesTab);
        TabHost.TabSpec contentTab = this.tabHost.newTabSpec("Content");
        contentTab = contentTab.setIndicator(this.createTabIndicator(R.drawable.tab_icon_contents));
        contentTab = contentTab.setContent(R.id.tab5);
        this.tabHost.addTab(contentTab);
        // Runs after all five tabs exist, since showCategoryTabs replaces fragments inside their
        // containers.
        this.showProductsIfLoaded();
        this.loadBannerData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.home_page, container, false);
        this.loadedCount = 0;
        // A raw ArrayList, so setupBanner can add Integer drawable ids.
        this.bannerList = new ArrayList();
        return this.contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the page is hidden, and onResume restarts it; both look up
        // banner_home in contentView.
        AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).stopAutoScroll();
    }

    @Override
    public void onResume() {
        ((Home) this.getActivity()).updateDrawerIndicator(1);
        ((Home) this.getActivity()).navigationState = 0;
        super.onResume();
        // Restarts the auto-scroll that onPause stopped.
        AppUtils.findAutoScrollViewPager(R.id.banner_home, this.contentView).startAutoScroll();
    }
}
