/*
 * Shows the account summary and the transaction history. onCreateView fills the header from the
 * static LoginFragment account values and then requests the history. HistoryCallback passes the
 * returned data to showHistory, which appends one row per record. If the data cannot be parsed,
 * the user sees a toast and is sent home.
 */
package com.garlaro.modules.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.DateUtils;
import com.mobile.indomog.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends BaseFragment {

    private void loadHistory() {
        // The request goes through the host activity's controller, and the reply comes back
        // through HistoryCallback into showHistory.
        getHostActivity().controller.requestHistory(new HistoryCallback(this));
    }

    /**
     * Rows are appended to relative_history_detail without clearing it first, so each call adds to
     * any rows already there.
     */
    public void showHistory(JSONObject result) {
        try {
            LayoutInflater inflater = (LayoutInflater) getHostActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            JSONArray records = result
                    .getJSONArray(ApiClient.RECORDS_KEY);

            LinearLayout relativeHistory = (LinearLayout) contentView
                    .findViewById(R.id.relative_history_detail);
            for (int i = 0; i < records.length(); i++) {
                LinearLayout historyView = (LinearLayout) inflater.inflate(
                        R.layout.accounts_history_item, null);
                JSONObject record = records.getJSONObject(i);
                // The transaction id string is read as a yyyyMMddHHmmss timestamp and shown day
                // first, with a 12-hour clock and an AM/PM marker.
                AppUtils.setViewText(
                        R.id.txn_id,
                        historyView,
                        DateUtils.convertDate(record
                                        .getString(ApiClient.TRX_ID_KEY),
                                "yyyyMMddHHmmss", "dd-MM-yyyy hh:mm:ss a"));
                AppUtils.setViewText(
                        R.id.txn_desc, historyView,
                        record.getString(ApiClient.TRX_DESC_KEY));
                AppUtils.setViewText(R.id.txn_amount, historyView,
                        AppUtils.formatRupiah(record.getString(ApiClient.TRX_VALUE_KEY)));
                relativeHistory.addView(historyView);
            }
        } catch (JSONException e) {
            showToast(R.string.errorUnableToConnectServer);
            getHostActivity().goHome();
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.module_history;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.accounts_history, container,
                false);

        // The header values are copied once, when the view is created. Later changes to the
        // LoginFragment statics do not reach this screen until it is rebuilt.
        AppUtils.findTextView(R.id.account_number, contentView).setText(
                LoginFragment.accountNumber);
        AppUtils.findTextView(R.id.account_balance, contentView)
                .setText(
                        LoginFragment.accountBalance);
        AppUtils.findTextView(R.id.loyalty_points, contentView)
                .setText(LoginFragment.loyaltyPoints);
        AppUtils.findTextView(R.id.tier_level, contentView).setText(
                LoginFragment.tierLevel);

        loadHistory();
        return contentView;
    }

}
