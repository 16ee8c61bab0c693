/*
 * Confirmation screen shown after a transfer or voucher top-up. The factories pack a JSON string,
 * an amount text and a message resource into arguments, and onCreateView fills labels from them. A
 * title argument of 0 gives the bank-detail layout with three label/value pairs read from the
 * JSON; newInstance always gives 0. Any other title switches to the voucher layout, which hides
 * the first pair and shows product id and serial number. The back button sends the host activity
 * home.
 */
package com.garlaro.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferGreetingsFragment extends BaseFragment {
	private int titleRes;
	public static	TransferGreetingsFragment newInstance(String jsonData, String amount, int message) {
		TransferGreetingsFragment fragment = new TransferGreetingsFragment();
		Bundle args = new Bundle();
		args.putString(ApiClient.JSON_DATA_KEY, jsonData);
		args.putString(ApiClient.AMT_KEY, amount);
		args.putInt(ApiClient.MESSAGE_KEY, message);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Adds a Title int. newInstance omits it, so getInt returns 0 there and the bank-detail layout
	 * is used.
	 */
	public static	TransferGreetingsFragment newInstanceWithTitle(String jsonData, String amount, int message, int title) {
		TransferGreetingsFragment fragment = new TransferGreetingsFragment();
		Bundle args = new Bundle();
		args.putString(ApiClient.JSON_DATA_KEY, jsonData);
		args.putString(ApiClient.AMT_KEY, amount);
		args.putInt(ApiClient.MESSAGE_KEY, message);
		args.putInt("Title", title);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public int getTitleResource() {return titleRes != 0 ? titleRes : R.string.module_bank_transfer;}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.topup_bank_transfer_greetings, container, false);
		Bundle args = getArguments();
		titleRes = args.getInt("Title");
		// A parse error or missing key is only printed. Fields set before it keep their text, the
		// amount line is skipped, and the back button is still wired.
		try {
			AppUtils.setViewText(R.id.transfer_mesage, contentView, getString(args.getInt(ApiClient.MESSAGE_KEY)));
			JSONObject jData = new JSONObject(args.getString(ApiClient.JSON_DATA_KEY));
			if (titleRes == 0) {
				AppUtils.setViewText(R.id.bbrn_label, contentView,jData.getJSONObject(ApiClient.BBRN_KEY).getString(ApiClient.LABEL_KEY));
				AppUtils.setViewText(R.id.bbrn_value, contentView,jData.getJSONObject(ApiClient.BBRN_KEY).getString(ApiClient.VALUE_KEY));
				AppUtils.setViewText(R.id.bacc_label, contentView,jData.getJSONObject(ApiClient.BACC_KEY).getString(ApiClient.LABEL_KEY));
				AppUtils.setViewText(R.id.bacc_value, contentView,jData.getJSONObject(ApiClient.BACC_KEY).getString(ApiClient.VALUE_KEY));
				AppUtils.setViewText(R.id.bname_label, contentView,jData.getJSONObject(ApiClient.BNAME_KEY).getString(ApiClient.LABEL_KEY));
				AppUtils.setViewText(R.id.bname_value, contentView,jData.getJSONObject(ApiClient.BNAME_KEY).getString(ApiClient.VALUE_KEY));
			} else {
				AppUtils.setViewText(R.id.sub_title, contentView,R.string.hint_mogcaz_topup);
				AppUtils.findView(R.id.bbrn_label, contentView).setVisibility(View.GONE);
				AppUtils.findView(R.id.bbrn_value, contentView).setVisibility(View.GONE);
				AppUtils.setViewText(R.id.bacc_label, contentView,R.string.hint_mogcaz_vname);
				AppUtils.setViewText(R.id.bacc_value, contentView,jData.getString(ApiClient.PROD_ID_KEY));
				AppUtils.setViewText(R.id.bname_label, contentView,R.string.hint_serial_number);
				AppUtils.setViewText(R.id.bname_value, contentView,jData.getString(ApiClient.SN_KEY));
				AppUtils.setViewText(R.id.amount_label, contentView,R.string.hint_mogcaz_amount);
			}
			// The amount string is shown exactly as passed, without formatting.
			AppUtils.setViewText(R.id.text_transfer_amount, contentView,args.getString(ApiClient.AMT_KEY));
		} catch (JSONException e) {e.printStackTrace();}
		AppUtils.findButton(R.id.back_home, contentView).setOnClickListener(new GreetingsBackListener(this));
		return contentView;
	}
}
