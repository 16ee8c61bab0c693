/*
 * Top-up screen with voucher redeem, internet-banking, bank-transfer and credit-card forms. With a
 * session loaded, setup runs from onActivityCreated and whenever the fragment becomes visible.
 * Banners need ApiClient.cachedData and bank setup needs ApiClient.cachedResponse; each is
 * requested through a callback while null. Otherwise setupViews runs directly and wires pickers,
 * submit buttons and text watchers. Each submit handler validates its fields with toasts, then
 * asks the controller for a request whose callback receives this fragment. Without a session, a
 * message layout with a login button is inflated instead.
 */
package com.garlaro.topup;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlaro.BaseFragment;
import com.garlaro.adapter.TopupCategoryAdapter;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageLoader;
import com.mobile.indomog.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopupFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	String selectedBank;
	/**
	 * updateAmount adds this to the typed value before display; this class only gives it its
	 * initial 0.
	 */
	int amountOffset = 0;
	private void submitRedeem(View v) {
		// Only the serial code is required; the serial number may be empty. Both fields are
		// cleared right after the request is handed off, before its reply arrives.
		if (AppUtils.hasEmptyField(contentView, R.id.garlaro_serial_code)) {
			showToast(R.string.errorAllFieldsRequired);
		} else {
			getController().redeemVoucher(AppUtils.getInput(R.id.garlaro_serial_code, contentView),AppUtils.getInput(R.id.garlaro_serial_number, contentView), new MogcazTopupCallback(this));
			AppUtils.findEditText(R.id.garlaro_serial_code, contentView).setText(""); 
			AppUtils.findEditText(R.id.garlaro_serial_number, contentView).setText(""); 
		}
	}
	/**
	 * tag is not read; map is passed with IBankingCallback so the reply has the chosen entry.
	 */
	void requestIbanking(String tag, HashMap map) {getController().requestTopup(ApiClient.E_BANKING_TYPE, new IBankingCallback(this, map));}
	/**
	 * Builds the internet-banking form from one topup entry. The label goes on the options button
	 * and the whole map becomes the submit button's tag. Then one edit box is made per eligible
	 * key of the JSON string under JSON_DATA_KEY.
	 */
	void showIbankingForm(HashMap jsonData) {
		AppUtils.findButton(R.id.btn_ibanking_options, contentView).setText((CharSequence) jsonData.get(ApiClient.LIST_LABEL_KEY));
		AppUtils.findButton(R.id.submit_ibanking, contentView).setTag(jsonData);
		LinearLayout layout = (LinearLayout) AppUtils.findView(R.id.ibanking_window, contentView).findViewById(R.id.ibanking_window);
		LayoutInflater layoutInflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			// Removes boxes from a previous entry so the new ids, which restart at 0, are the only
			// ones in the layout.
			layout.removeAllViews();
			JSONObject jObject = new JSONObject((String) jsonData.get(ApiClient.JSON_DATA_KEY));
			JSONArray spots = new JSONArray();
			// Starts at -1 so the first eligible key gets view id 0. For keys A (string), B
			// (object) and C (object), B gets id 0 and C gets id 1, matching their positions in
			// spots.
			int count = -1;
			for (Iterator<String> iterator = jObject.keys(); iterator.hasNext();) {
				String key = iterator.next(); 
				if ((key.equals("MinAmt")) && ApiClient.isDebugMode()) {Log.i("AmountMint", ""+jObject.getString("MinAmt"));}
				// Skips values that are not JSONObjects and keys that ApiClient does not report as
				// unrestricted.
				if (!(jObject.get(key) instanceof JSONObject) || !ApiClient.isNotRestrictedField(key)) continue;
				LinearLayout views = (LinearLayout) layoutInflater.inflate(R.layout.topup_edit_box, null);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				EditText editText = AppUtils.findEditText(R.id.garlaro_textbox, views);
				editText.setHint(jObject.getJSONObject(key).getString(ApiClient.LABEL_KEY));
				count++;
				editText.setId(count);
				editText.setText("");
				// spots[id] = key, so the loop below can map each view id back to its JSON key.
				spots.put(count, key);
				// Only a data type of exactly integer switches to numeric input. The length value
				// caps how many characters can be typed.
				if (jObject.getJSONObject(key).getString(ApiClient.DATA_TYPE_KEY).equals("integer")) editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				int length = jObject.getJSONObject(key).getInt(ApiClient.LENGTH_KEY);
				editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
				// Inserting at index 0 places later keys above earlier ones.
				layout.addView(views, 0, layoutParams);
			}
			// The map is the same object stored as the submit button's tag, so the id-to-key list
			// travels with that tag.
			jsonData.put(ApiClient.JSON_EXTRA_KEY, spots.toString());
			EditText editText = null;
			JSONArray spots_list = new JSONArray((String)jsonData.get(ApiClient.JSON_EXTRA_KEY));
			LinearLayout layout_L = (LinearLayout) AppUtils.findView(R.id.ibanking_window, contentView).findViewById(R.id.ibanking_window);
			EditText field = null;
			// the generated field with key "Amt" is handed to the submit listener
			for (int i = 0; i < spots_list.length(); ++i) {
				field = (EditText) layout_L.findViewById(i);
				if (ApiClient.isDebugMode()) Log.i("Form Data", spots_list.getString(i));
				// The last AMT_KEY match wins. If no key matches, editText stays null and
				// AmountClickListener receives null.
				if (spots_list.getString(i).equals(ApiClient.AMT_KEY)) editText = field; 
			}
			AppUtils.findButton(R.id.submit_ibanking, contentView).setOnClickListener(new AmountClickListener(this, editText));
		} catch (JSONException e) {AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);}
	}
	private void submitBankTransfer(View view) {
		float amount = 0;
		// Empty or non-numeric input leaves amount at 0, which then fails the minimum check.
		try {amount = Float.parseFloat(AppUtils.getInput(R.id.bank_transfer_topup_value,contentView));} catch (Exception e) {    	}
		// Checks run in order: account number, then a chosen bank (the button no longer shows its
		// hint), then the minimum amount. Only the first failure is toasted.
		if (AppUtils.hasEmptyField(contentView, R.id.bank_transfer_account_no)) {
			showToast(R.string.errorAllFieldsRequired);
		}
		else if(AppUtils.findButton(R.id.btn_banks,contentView).getText().equals(getString(R.string.hint_choose_bank))) {
			showToast(R.string.errorChooseBank);
		}
		else if(amount < 10000){
			showToast(R.string.errorMinAmount);
		}
		else {
			// The cast requires the submit button's tag to be a HashMap holding a JSON string
			// under JSON_DATA_KEY. Its parsed and re-serialised text goes to BankTransferCallback
			// along with the map.
			HashMap tag = (HashMap)view.getTag();
			JSONObject jData = null;
			try {
				jData = new JSONObject((String) tag.get(ApiClient.JSON_DATA_KEY));
			} catch (JSONException e) {AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null); return;}
			String jsonExtra = jData.toString();
			getController().requestTopup(ApiClient.TRANSFER_TYPE, new BankTransferCallback(this, jsonExtra,tag));
		}
	}
	private void submitCreditCard(View view) {
		// All ten fields must be filled. Then the mobile phone format and the email format are
		// checked in turn before the request is made.
		if (AppUtils.hasEmptyField(
				contentView,
				R.id.credit_card_topup_value,
				R.id.credit_card_full_name,
				R.id.credit_card_postal_code,
				R.id.credit_card_phone_home,
				R.id.credit_card_phone_office,
				R.id.credit_card_hand_phone,
				R.id.credit_card_email_address,
				R.id.credit_card_billing_address,
				R.id.credit_card_birthday,
				R.id.credit_card_name_on_card)) {showToast(R.string.errorAllFieldsRequired);} 
		else {
			if (!AppUtils.isValidPhone(AppUtils.getInput(R.id.credit_card_hand_phone,contentView))) {
				showToast(R.string.errorMobileFormatInvalid);
			} else {
				if (!AppUtils.isValidEmail(AppUtils.getInput(R.id.credit_card_email_address, contentView)))
					showToast(R.string.errorEmailFormatInvalid);
				else
					getController().requestTopup(ApiClient.CREDIT_CARD_TYPE, new CreditCardCallback(this));
			}
		}
	}
	/**
	 * Empty input shows just the offset; otherwise the parsed int plus the offset. For example,
	 * "500" with an offset of 2500 shows formatAmount(3000). Non-numeric text makes parseInt throw
	 * NumberFormatException.
	 */
	final void updateAmount(String str) {
		int finalAmount = 0;
		if (str.equals("")) {
			finalAmount = amountOffset;
		} else {
			finalAmount = Integer.parseInt(str) + amountOffset;
		}
		AppUtils.findTextView(R.id.text_transfer_amount, contentView).setText(AppUtils.formatAmount(finalAmount));
	}
	/**
	 * Payment views and pickers come first, then the submit buttons, then the two text watchers.
	 */
	final void setupViews() {
		setupPaymentViews();
		setupSubmitButtons();
		setupTransferWatcher();
		attachAdminFeeWatcher();
	}
	private void setupPaymentViews() {
		AppUtils.findButton(R.id.button_set_birth_date, contentView).setOnClickListener(new BirthdayClickListener(this));
		AppUtils.findButton(R.id.btn_topup_payments, contentView).setOnClickListener(new PaymentPickerClickListener(this));
		// Fills TopupCategoryAdapter's static topup list. When the list has entries, the first one
		// prefills the internet-banking form.
		TopupCategoryAdapter.loadTopups();
		if (TopupCategoryAdapter.topups.size() > 0) {
			showIbankingForm((HashMap) TopupCategoryAdapter.topups.get(0));}
		AppUtils.findButton(R.id.btn_ibanking_options, contentView).setOnClickListener(new BankPickerClickListener(this));
		// Each setup run clears the redeem and transfer inputs.
		AppUtils.findEditText(R.id.garlaro_serial_code, contentView).setText("");
		AppUtils.findEditText(R.id.bank_transfer_topup_value, contentView).setText("");
		AppUtils.findEditText(R.id.bank_transfer_account_no, contentView).setText("");
		AppUtils.findButton(R.id.btn_banks, contentView).setOnClickListener(new BankSelectClickListener(this));
	}
	private void setupSubmitButtons() {
		AppUtils.findView(R.id.submit_redeem, contentView).setOnClickListener(this);
		AppUtils.findView(R.id.submit_bank_transfer, contentView).setOnClickListener(this);
		AppUtils.findView(R.id.submit_credit_card, contentView).setOnClickListener(this);
	}
	private void setupTransferWatcher() {AppUtils.findEditText(R.id.bank_transfer_topup_value, contentView).addTextChangedListener(new BankTransferAmountWatcher(this));}
	/**
	 * Bank setup needs cachedResponse. When it is null, PaymentConfigCallback is handed the request.
	 */
	private void loadBanksThenSetup() {
		if (ApiClient.cachedResponse == null) {
			getController().requestPaymentConfig(new PaymentConfigCallback(this));
		} else {setupViews();}
	}
	private void resetView() {}
	@Override
	public int getTitleResource() {
		return R.string.module_topup;
	}
	/**
	 * Hooks AdminFeeWatcher to the credit-card amount field; setupViews calls it.
	 */
	public void attachAdminFeeWatcher() {
		AppUtils.findEditText(R.id.credit_card_topup_value,contentView).addTextChangedListener(new AdminFeeWatcher(this));
	}
	public void showRandomBanner() {
		try {
			JSONArray array = ApiClient.cachedData.getJSONArray(ApiClient.TOPUP_KEY);
			int i;
			int number = array.length();
			// An empty list shows no banner, and a single entry skips the random draw.
			if (number > 0) {
				if (number - 1 == 0) {
					i = 0;
				} else {
					// The index is drawn from 0..n-1. For example, 3 entries give 0, 1 or 2.
					i = new Random().nextInt(number);
				}
				// Link and image both come from the same entry i. BannerImageCallback receives the
				// link, and ImageLoader loads BANNER_URL_KEY into contentView.
				String address = array.getJSONObject(i).getString(ApiClient.RURL_KEY);
				ImageLoader imgLoader = new ImageLoader(getHostActivity(),contentView,array.getJSONObject(i).getString(ApiClient.BANNER_URL_KEY), new BannerImageCallback(this, address));
				imgLoader.execute(new String[]{""});
			}
		} catch (JSONException e) {AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);}
	}
	/**
	 * cachedData is fetched once. While it is null, BannerListCallback receives the request.
	 */
	public void ensureBannersLoaded() {
		if (ApiClient.cachedData != null) {
			showRandomBanner();
		} else {getController().requestCached(new BannerListCallback(this));}
	}
	@Override
	public void onActivityCreated(Bundle icicle) {
		super.onActivityCreated(icicle);
		// Setup happens only with a session. setMenuVisibility repeats the same pair when the
		// fragment becomes visible.
		if (ApiClient.sessionLoaded) {
			ensureBannersLoaded();
			loadBanksThenSetup();
		} else resetView();
	}
	@Override
	public void onClick(View v) {
		// Dispatches the three buttons wired in setupSubmitButtons; any other id is ignored.
		switch (v.getId()) {
			case R.id.submit_redeem:
				submitRedeem(v);
				break;
			case R.id.submit_bank_transfer:
				submitBankTransfer(v);
				break;
			case R.id.submit_credit_card:
				submitCreditCard(v);
				break;
			default:
				break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception while inflating or filling the layout shows a generic error dialog, and
		// whatever contentView holds is still returned.
		try {
			if (ApiClient.sessionLoaded) {
				contentView = inflater.inflate(R.layout.topup_main_dynamic, container, false);
				AppUtils.findTextView(R.id.textView1, contentView).setText(getString(R.string.caption_select_topup));
			} else {
				contentView = inflater.inflate(R.layout.garlaro_message, container, false);
				AppUtils.findTextView(R.id.message_text, contentView).setText(R.string.caption_login_required);
				// The message text is set but hidden, so the button's label carries the login
				// prompt.
				AppUtils.findTextView(R.id.message_text, contentView).setVisibility(View.GONE);
				Button button = AppUtils.findButton(R.id.return_home,contentView);
				button.setText(R.string.button_login_to_topup);
				button.setOnClickListener(new OpenLoginListener(this));
				resetView();
			}
		} catch (Exception ex) {AppUtils.showErrorDialog(0, R.string.errorUnkown, null); }
		return contentView;
	}
	@Override
	public void setMenuVisibility(boolean flag) {
		super.setMenuVisibility(flag);
		// Acts only when becoming visible while attached to a host. Setup can therefore run again
		// after onActivityCreated.
		if (flag && getHostActivity() != null) {
			if (ApiClient.sessionLoaded) {
				ensureBannersLoaded();
				loadBanksThenSetup();
			} else 	resetView();
		}
	}
}
