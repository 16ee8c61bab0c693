/*
 * Opens a price choice dialog for a product row when its price menu is tapped. The dialog gets the
 * row's attribute JSON, and its selection goes back through PriceMenuResultCallback.
 */
package com.garlaro.adapter;

import android.view.View;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlaro.choice.PriceChoiceDialog;
import com.garlaro.modules.network.ApiClient;

class PriceMenuClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final HashMap item;

    PriceMenuClickListener(ProductAdapter adapter, HashMap item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // If the attribute string is not valid JSON, the click does nothing: the exception is
            // swallowed and no dialog appears.
            JSONObject attr = new JSONObject((String) item.get(ApiClient.ATTRIBUTE_KEY));
            PriceChoiceDialog dialog = new PriceChoiceDialog(adapter.context, attr, new PriceMenuResultCallback(this));
            dialog.show();
        } catch (JSONException ignored) {
        }
    }
}
