/*
 * Shared state for detail screens: the product map, parsed denomination JSON and denomination
 * adapter, which DenomAdapter and the pay listeners read; on resume it updates Home's navigation
 * state before the base resume runs.
 */
package com.garlaro.shop;

import com.garlaro.BaseFragment;
import com.garlaro.modules.Home;

import java.util.HashMap;

import org.json.JSONObject;

public class BaseDetailFragment extends BaseFragment {
    protected HashMap productData = null;
    protected JSONObject denomJson = null;
    protected DenomAdapter denomAdapter;

    @Override
    public int getTitleResource() {
        return -1;
    }

    @Override
    public void onResume()
    {
        ((Home)getActivity()).navigationState = 2;
        ((Home)getActivity()).updateDrawerIndicator(3);
        super.onResume();
    }
}
