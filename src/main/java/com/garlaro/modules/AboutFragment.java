/*
 * Shows the about page: it inflates the layout, reads the installed package's version name from
 * the PackageManager and writes it into a text view as "version X". On resume it resets the host
 * Home's navigation state to 0 and its drawer indicator to level 1, so the toolbar button toggles
 * the drawer again.
 */
package com.garlaro.modules;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

public class AboutFragment extends BaseFragment {
    @Override
    public int getTitleResource() {
        return R.string.module_about;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.about_page, container, false);

        Context activity = this.getActivity();
        PackageManager pManager = activity.getPackageManager();
        String packageName = activity.getPackageName();

        // This default stays in place when getPackageInfo throws NameNotFoundException, so the
        // label then reads "version not available".
        String versionName = "not available";
        try {
            PackageInfo packageInfo = pManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.getHostActivity().getSupportActionBar().setTitle(this.getTitleResource());
        AppUtils.setViewText(R.id.textView2, contentView, "version " + versionName);
        return contentView;
    }

    @Override
    public void onResume() {
        ((Home) this.getActivity()).navigationState = 0;
        ((Home) this.getActivity()).updateDrawerIndicator(1);
        // Home overrides setTitle(CharSequence), so this also updates its currentTitle, which the
        // drawer restores when it closes.
        getActivity().setTitle("About");

        super.onResume();
    }
}
