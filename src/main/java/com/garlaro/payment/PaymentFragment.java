/*
 * Android fragment that collects what a product purchase needs (quantity, customer number, two PIN
 * digits, and fields for each payment method) and sends it to the controller with callback objects
 * that hold this fragment. newInstance packs the product maps and two flags into arguments, and
 * onCreateView unpacks them. setupAmountLabel then either runs setupLayout at once or first asks
 * for the payment config, and setupLayout wires the buttons, watchers and PIN boxes and then
 * reveals the view. onClick sends each of the four submit buttons to its own method, and each runs
 * an ordered chain of checks where only the first failure shows a toast. The package-private
 * fields (transactionAmount, adminFee, pinFirst, pinSecond, referenceCode, paymentData,
 * amountField) are the state shared with the callback and watcher classes; transactionAmount and
 * adminFee are only read in this class.
 */
package com.garlaro.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlaro.BaseFragment;
import com.garlaro.GarlaroWebView;
import com.garlaro.adapter.PaymentDataAdapter;
import com.garlaro.adapter.PaymentSetupAdapter;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ServiceCategory;
import com.mobile.indomog.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for the four submit buttons registered in setupLayout;
 * every other button gets a separate listener object built with this fragment.
 */
public class PaymentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the "forceQTY" argument. When true, the quantity box stays hidden at "1" and the
     * amount label shows only the product title.
     */
    private boolean forceQty;
    /**
     * Read from the IS_INQUIRY_KEY argument; buildRequestJson uses it to copy phone and customer
     * ID from itemData instead of from the form.
     */
    private boolean useCustomFields;

    /**
     * Must hold PRODUCT_CATEGORY_KEY and PRODUCT_TITLE_KEY. For any category other than Pulsa it
     * also needs a String under PRODUCT_TYPE_KEY, because the checks call equals on it directly;
     * for Pulsa those checks short-circuit before reading it.
     */
    private HashMap itemData;
    /**
     * Supplies VNAME_KEY for the request's product name and FIELD_PRICE_LABEL_KEY for the amount
     * label when forceQty is false.
     */
    HashMap amountData;
    private ServiceCategory providerType;
    /**
     * Points at the disabled amount box built by showIbankingOptions and stays null until a field
     * keyed AMT_KEY or PURCHASE_AMT_KEY is built; each rebuild of the form replaces it.
     */
    EditText amountField = null;
    /**
     * Set from BMOD_KEY in showBankTransferInfo just before the transfer-tail request.
     */
    String referenceCode;
    String paymentData;
    /**
     * Added to the entered value in updateTransferAmount.
     */
    int adminFee;
    /**
     * One-based PIN positions from the payment config, expected to be 1 to 6. They stay 0 until
     * loadPinConfig succeeds, and getPinViewId maps 0 to pinf.
     */
    int pinFirst;
    int pinSecond;
    /**
     * Every submit path treats 0 as an invalid transaction. The value is also copied into the
     * ibanking amount box.
     */
    int transactionAmount = 0;

    /**
     * Arguments are read back under the same keys in onCreateView: isPlainPrice goes under
     * "forceQTY" and isForDynamicField under IS_INQUIRY_KEY.
     */
    public static PaymentFragment newInstance(HashMap itemData, HashMap amountData, boolean isPlainPrice, boolean isForDynamicField) {
        Bundle args = new Bundle();
        args.putSerializable("itemData", itemData);
        args.putSerializable("amountData", amountData);
        args.putBoolean("forceQTY", isPlainPrice);
        args.putBoolean(ApiClient.IS_INQUIRY_KEY, isForDynamicField);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables the box only when buttonPos equals one of the two configured positions, and clears
     * only boxes that end up enabled; disabled boxes keep their text.
     */
    private void updatePinButton(int buttonId, int buttonPos, int pin1, int pin2) {
        AppUtils.findView(buttonId, contentView).setEnabled((pin1 == buttonPos || pin2 == buttonPos));
        if (AppUtils.findView(buttonId, contentView).isEnabled()) {
            AppUtils.findEditText(buttonId, contentView).setText("");
        }
    }

    /**
     * Starts GarlaroWebView with the payload under "data" and url under "url".
     */
    public static void openWebView(Context con, String data, String url) {
        Intent intent = new Intent(con, GarlaroWebView.class);
        intent.putExtra("data", data);
        intent.putExtra("url", url);
        con.startActivity(intent);
    }

    /**
     * Checks run in this order: both PIN boxes filled, both parse as ints, amount and quantity
     * present, quantity at most 10 (except Pulsa and PLN Prabayar), customer number for Pulsa or
     * PLN Prabayar, phone format for Pulsa, email present, then email valid. Only when all pass
     * does it request the purchase with the parsed PIN digits.
     */
    private void submitGarlaroPurchase(View v) {
        String mobileNumber = AppUtils.findEditText(R.id.customer_id, contentView).getText().toString();
        String emailAddress = AppUtils.findEditText(R.id.garlaro_email_address, contentView).getText().toString();
        // The boxes are found through the configured positions, so if loadPinConfig failed both
        // lookups point at pinf.
        if (AppUtils.findEditText(getPinViewId(pinFirst), contentView).getText().toString().equals("") || AppUtils.findEditText(getPinViewId(pinSecond), contentView).getText().toString().equals("")) {
            showToast("Please enter your PIN.");
        } else {
            // A parse failure of either PIN lands in the catch below and shows the server error
            // dialog rather than a field message.
            try {
                // Parsing as int drops leading zeros, so "07" becomes 7. Non-numeric text throws
                // NumberFormatException and falls into the catch.
                int pinFirstValue = Integer.parseInt(AppUtils.findEditText(getPinViewId(pinFirst), contentView).getText().toString());
                int pinSecondValue = Integer.parseInt(AppUtils.findEditText(getPinViewId(pinSecond), contentView).getText().toString());

                if (transactionAmount == 0 || AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString().equals("")) {
                    showToast("Invalid Transaction Amount");
                } else if (Integer.parseInt(AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString()) > 10 && providerType != ServiceCategory.Pulsa && !((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
                    showToast("Maximum quantity per voucher is 10");
                } else if (mobileNumber.equals("") && (providerType == ServiceCategory.Pulsa || ((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar"))) {
                    if (providerType == ServiceCategory.Pulsa) {
                        showToast("Fill your handphone number");
                    } else {
                        showToast("Fill your Customer ID");
                    }
                } else if (!AppUtils.isValidPhone(mobileNumber) && providerType == ServiceCategory.Pulsa) {
                    showToast(R.string.errorMobileFormatInvalid);
                } else if (emailAddress.equals("")) {
                    showToast(R.string.errorEnterEmail);
                } else if (AppUtils.isValidPhone(emailAddress) || AppUtils.isValidEmail(emailAddress)) {
                    getController().requestPurchase(new ConfirmPurchaseCallback(this, pinFirstValue, pinSecondValue));
                } else {
                    showToast(R.string.errorEmailFormatInvalid);
                }
            } catch (Exception e) {
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }

    /**
     * Runs the same amount, quantity and customer-number checks as the other submit paths, without
     * PIN or email, and sends transferData with the purchase request. Parsing the quantity happens
     * outside any try, so a non-numeric quantity throws to the caller.
     */
    void submitPurchase(String a_type, HashMap transferData) {
        String mobileNumber = AppUtils.findEditText(R.id.customer_id, contentView).getText().toString();
        if (transactionAmount == 0 || AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString().equals("")) {
            showToast("Invalid Transaction Amount");
        } else if (Integer.parseInt(AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString()) > 10 && providerType != ServiceCategory.Pulsa && !((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
            showToast("Maximum quantity per voucher is 10");
        } else if (mobileNumber.equals("") && (providerType == ServiceCategory.Pulsa || ((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar"))) {
            if (providerType == ServiceCategory.Pulsa) {
                showToast("Fill your handphone number");
            } else {
                showToast("Fill your Customer ID");
            }
        } else if (!AppUtils.isValidPhone(mobileNumber) && providerType == ServiceCategory.Pulsa) {
            showToast(R.string.errorMobileFormatInvalid);
        } else {
            getController().requestPurchase(new IBankingPaymentCallback(this, transferData));
        }
    }

    /**
     * info carries a display label under LIST_LABEL_KEY and a JSON string under JSON_DATA_KEY
     * whose BBRN, BACC and BNAME objects each need a label and a value. If any key is missing, a
     * JSONException stops the method partway: the later labels, the tag, referenceCode and the
     * tail request are skipped and the error dialog shows instead.
     */
    void showBankTransferInfo(HashMap info) {
        AppUtils.findButton(R.id.btn_banks, contentView).setText((CharSequence) info.get(ApiClient.LIST_LABEL_KEY));
        try {
            JSONObject infoJson = new JSONObject((String) info.get(ApiClient.JSON_DATA_KEY));
            AppUtils.setViewText(R.id.bbrn_label, contentView, infoJson.getJSONObject(ApiClient.BBRN_KEY).getString(ApiClient.LABEL_KEY));
            AppUtils.setViewText(R.id.bbrn_value, contentView, infoJson.getJSONObject(ApiClient.BBRN_KEY).getString(ApiClient.VALUE_KEY));
            AppUtils.setViewText(R.id.bacc_label, contentView, infoJson.getJSONObject(ApiClient.BACC_KEY).getString(ApiClient.LABEL_KEY));
            AppUtils.setViewText(R.id.bacc_value, contentView, infoJson.getJSONObject(ApiClient.BACC_KEY).getString(ApiClient.VALUE_KEY));
            AppUtils.setViewText(R.id.bname_label, contentView, infoJson.getJSONObject(ApiClient.BNAME_KEY).getString(ApiClient.LABEL_KEY));
            AppUtils.setViewText(R.id.bname_value, contentView, infoJson.getJSONObject(ApiClient.BNAME_KEY).getString(ApiClient.VALUE_KEY));
            // The parsed JSON is stored as the submit button's tag; submitBankTransfer reads it
            // back through v.getTag() and passes it to BankTransferPaymentCallback.
            AppUtils.findView(R.id.submit_bank_transfer, contentView).setTag(infoJson);
            referenceCode = (String) info.get(ApiClient.BMOD_KEY);
            getController().requestTransferTail(new BankTransferCallback(this));
        } catch (JSONException e) {
            AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
        }
    }

    /**
     * Both serial fields must be filled before the shared amount, quantity and customer checks
     * run.
     */
    private void submitRedeem(View v) {
        String mobileNumber = AppUtils.findEditText(R.id.customer_id, contentView).getText().toString();
        if (AppUtils.hasEmptyField(contentView, R.id.garlaro_serial_code)) {
            showToast(R.string.errorAllFieldsRequired);
        } else if (AppUtils.hasEmptyField(contentView, R.id.garlaro_serial_number)) {
            showToast(R.string.errorAllFieldsRequired);
        } else if (transactionAmount == 0 || AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString().equals("")) {
            showToast("Invalid Transaction Amount");
        } else if (Integer.parseInt(AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString()) > 10 && providerType != ServiceCategory.Pulsa && !((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
            showToast("Maximum quantity per voucher is 10");
        } else if (mobileNumber.equals("") && (providerType == ServiceCategory.Pulsa || ((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar"))) {
            if (providerType == ServiceCategory.Pulsa) {
                showToast("Fill your handphone number");
            } else {
                showToast("Fill your Customer ID");
            }
        } else if (!AppUtils.isValidPhone(mobileNumber) && providerType == ServiceCategory.Pulsa) {
            showToast(R.string.errorMobileFormatInvalid);
        } else {
            getController().requestJsonWithParams(AppUtils.getInput(R.id.garlaro_serial_code, contentView),
                    AppUtils.getInput(R.id.garlaro_serial_number, contentView),
                    new RedeemCallback(this));
            // The serial values were already read into the request's arguments, so clearing the
            // boxes right after the call does not change what was sent.
            AppUtils.findEditText(R.id.garlaro_serial_code, contentView).setText("");
            AppUtils.findEditText(R.id.garlaro_serial_number, contentView).setText("");
        }
    }

    /**
     * Rebuilds the ibanking input form from the JSON under JSON_DATA_KEY, one edit box per
     * object-valued, non-restricted key. It also writes a JSON array under JSON_EXTRA_KEY into the
     * passed map, which is the submit button's tag, so each box's view id can be matched back to
     * its key.
     */
    void showIbankingOptions(HashMap hashMap) {
        AppUtils.findButton(R.id.btn_ibanking_options, contentView).setText((CharSequence) hashMap.get(ApiClient.LIST_LABEL_KEY));
        AppUtils.findButton(R.id.submit_ibanking, contentView).setTag(hashMap);
        // Looking up a view's own id on that view returns the view itself, so inputs is the
        // ibanking_window container.
        LinearLayout inputs = (LinearLayout) AppUtils.findView(R.id.ibanking_window, contentView).findViewById(R.id.ibanking_window);
        LayoutInflater inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // Clearing first makes a new selection replace the previous form instead of adding to
            // it.
            inputs.removeAllViews();
            JSONObject jsonObject = new JSONObject((String) hashMap.get(ApiClient.JSON_DATA_KEY));
            JSONArray jsonArray = new JSONArray();
            Iterator keys = jsonObject.keys();
            // Starting at -1 gives the first accepted field index 0. Skipped keys do not use an
            // index, so the indexes stay dense.
            int fieldIndex = -1;
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (jsonObject.get(key) instanceof JSONObject) {
                    if (ApiClient.isNotRestrictedField(key)) {
                        fieldIndex++;
                        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.topup_edit_box, null);
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT);

                        EditText inputBox = AppUtils.findEditText(R.id.garlaro_textbox, ll);
                        // Amount fields are read-only and prefilled from transactionAmount. If
                        // both amount keys are present, amountField ends up on the later one.
                        if (key.equals(ApiClient.AMT_KEY) || key.equals(ApiClient.PURCHASE_AMT_KEY)) {
                            inputBox.setEnabled(false);
                            inputBox.setText(transactionAmount + "");
                            amountField = inputBox;
                        }
                        inputBox.setHint(jsonObject.getJSONObject(key).getString(ApiClient.LABEL_KEY));
                        // The box's id is its index, and the key goes at the same position in
                        // jsonArray. Example: accepted keys "acct" then "amt" give ids 0 and 1 and
                        // the array ["acct","amt"].
                        inputBox.setId(fieldIndex);
                        jsonArray.put(fieldIndex, key);
                        // Only the "integer" data type switches to the number keyboard; every
                        // other type keeps the layout's input type.
                        if (jsonObject.getJSONObject(key).getString(ApiClient.DATA_TYPE_KEY).equals("integer"))
                            inputBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // LENGTH_KEY must be present for each field. A missing one throws, which
                        // leaves the boxes added so far on screen, skips JSON_EXTRA_KEY and skips
                        // the listener.
                        int len = jsonObject.getJSONObject(key).getInt(ApiClient.LENGTH_KEY);
                        InputFilter[] fArray = new InputFilter[1];
                        fArray[0] = new InputFilter.LengthFilter(len);
                        inputBox.setFilters(fArray);
                        if (key.equals(ApiClient.AMT_KEY)) {
                            inputBox.setEnabled(false);
                        }
                        // Inserting at index 0 puts each new box on top, so boxes appear in
                        // reverse order: fields 0, 1, 2 show top to bottom as 2, 1, 0.
                        inputs.addView(ll, 0, p);
                    }
                }
            }
            hashMap.put(ApiClient.JSON_EXTRA_KEY, jsonArray.toString());
            // The click listener is attached only after the whole form is built and JSON_EXTRA_KEY
            // is stored.
            AppUtils.findButton(R.id.submit_ibanking, contentView).setOnClickListener(new IbankingClickListener(this));
        } catch (JSONException e) {
            AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
        }
    }

    /**
     * Positions 1 to 5 map to pina through pine, and every other value, including 6, 0 and
     * negatives, maps to pinf.
     */
    int getPinViewId(int pinPos) {
        int viewId;
        switch (pinPos) {
            case 1:
                viewId = R.id.pina;
                break;
            case 2:
                viewId = R.id.pinb;
                break;
            case 3:
                viewId = R.id.pinc;
                break;
            case 4:
                viewId = R.id.pind;
                break;
            case 5:
                viewId = R.id.pine;
                break;
            default:
                viewId = R.id.pinf;
                break;
        }
        return viewId;
    }

    /**
     * Adds two checks to the shared ones: a bank must be chosen, and the topup value and account
     * number must be filled. The transfer data comes from the tag that showBankTransferInfo put on
     * this button.
     */
    private void submitBankTransfer(View v) {
        String mobileNumber = AppUtils.findEditText(R.id.customer_id, contentView).getText().toString();
        if (transactionAmount == 0 || AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString().equals("")) {
            showToast("Invalid Transaction Amount");
        } else if (Integer.parseInt(AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString()) > 10 && providerType != ServiceCategory.Pulsa && !((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
            showToast("Maximum quantity per voucher is 10");
        } else if (mobileNumber.equals("") && (providerType == ServiceCategory.Pulsa || ((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar"))) {
            if (providerType == ServiceCategory.Pulsa) {
                showToast("Fill your handphone number");
            } else {
                showToast("Fill your Customer ID");
            }
        } else if (!AppUtils.isValidPhone(mobileNumber) && providerType == ServiceCategory.Pulsa) {
            showToast(R.string.errorMobileFormatInvalid);
        } else if (AppUtils.findButton(R.id.btn_banks, contentView).getText().equals(getString(R.string.hint_choose_bank))) {
            showToast(R.string.errorChooseBank);
        } else if (AppUtils.hasEmptyField(contentView, R.id.bank_transfer_topup_value, R.id.bank_transfer_account_no)) {
            showToast(R.string.errorAllFieldsRequired);
        } else {
            JSONObject transferData = (JSONObject) v.getTag();
            getController().requestPurchase(new BankTransferPaymentCallback(this, transferData));
        }
    }

    private void submitCreditCard(View v) {
        String mobileNumber = AppUtils.findEditText(R.id.customer_id, contentView).getText().toString();
        if (transactionAmount == 0 || AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString().equals("")) {
            showToast("Invalid Transaction Amount");
        } else if (Integer.parseInt(AppUtils.findTextView(R.id.purchase_quantity, contentView).getText().toString()) > 10 && providerType != ServiceCategory.Pulsa && !((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
            showToast("Maximum quantity per voucher is 10");
        } else if (mobileNumber.equals("") && (providerType == ServiceCategory.Pulsa || ((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar"))) {
            if (providerType == ServiceCategory.Pulsa) {
                showToast("Fill your handphone number");
            } else {
                showToast("Fill your Customer ID");
            }
        } else if (!AppUtils.isValidPhone(mobileNumber) && providerType == ServiceCategory.Pulsa) {
            showToast(R.string.errorMobileFormatInvalid);
        } else if (AppUtils.hasEmptyField(contentView, R.id.credit_card_topup_value, R.id.credit_card_full_name, R.id.credit_card_postal_code, R.id.credit_card_phone_home, R.id.credit_card_phone_office, R.id.credit_card_hand_phone, R.id.credit_card_email_address, R.id.credit_card_billing_address,
                R.id.credit_card_birthday, R.id.credit_card_name_on_card)) {
            showToast(R.string.errorAllFieldsRequired);
        } else {
            getController().requestPurchase(new CreditCardPaymentCallback(this));
        }
    }

    /**
     * An empty string counts as 0 before the fee is added. Example: "50000" with adminFee 2500
     * shows formatAmount(52500). Non-numeric text throws NumberFormatException.
     */
    void updateTransferAmount(String a_value) {
        int totalAmount = 0;
        if (!a_value.equals("")) {
            totalAmount = Integer.parseInt(a_value);
        }
        totalAmount += adminFee;
        AppUtils.findTextView(R.id.text_transfer_amount, contentView).setText(AppUtils.formatAmount(totalAmount));
    }

    void storePaymentData(String json) {
        paymentData = json;
    }

    /**
     * If any payment items load, the first one is preselected so the ibanking inputs are built
     * right away. loadPinConfig runs last and needs ApiClient.cachedPaymentConfig to be filled.
     */
    private void bindButtons() {
        AppUtils.findButton(R.id.button_set_birth_date, contentView).setOnClickListener(new BirthdayClickListener(this));
        AppUtils.findButton(R.id.btn_payments_options, contentView).setOnClickListener(new PaymentOptionsClickListener(this));
        // This fills the static PaymentSetupAdapter.paymentItems list that the next line checks.
        PaymentSetupAdapter.loadPaymentItems();
        if (PaymentSetupAdapter.paymentItems.size() > 0) {
            showIbankingOptions((HashMap) PaymentSetupAdapter.paymentItems.get(0));
        }
        AppUtils.findButton(R.id.btn_ibanking_options, contentView).setOnClickListener(new IbankingOptionsClickListener(this));
        AppUtils.findEditText(R.id.garlaro_serial_code, contentView).setText("");
        AppUtils.findEditText(R.id.garlaro_serial_number, contentView).setText("");
        PaymentDataAdapter.loadPayments();
        AppUtils.findButton(R.id.btn_banks, contentView).setOnClickListener(new BankChoiceClickListener(this));
        loadPinConfig();
    }

    // Only the two PIN positions requested by the server configuration are enabled and cleared.
    private void loadPinConfig() {
        try {
            // Walks MOG_ACCOUNT, MOG_ACC, PIN in the cached config. A missing object or position
            // throws JSONException, which leaves pinFirst and pinSecond unchanged (0 on first
            // load).
            JSONObject pinConfig = ApiClient.cachedPaymentConfig.getJSONObject(ApiClient.MOG_ACCOUNT_KEY).getJSONObject(ApiClient.MOG_ACC_KEY).getJSONObject(ApiClient.PIN_KEY);
            pinFirst = pinConfig.getJSONObject(ApiClient.PIN_A_KEY).getInt(ApiClient.POSITION_KEY);
            pinSecond = pinConfig.getJSONObject(ApiClient.PIN_B_KEY).getInt(ApiClient.POSITION_KEY);
            AppUtils.findView(R.id.pina, contentView).setEnabled((pinFirst == 1 || pinSecond == 1));
            AppUtils.findView(R.id.pinb, contentView).setEnabled((pinFirst == 2 || pinSecond == 2));
            AppUtils.findView(R.id.pinc, contentView).setEnabled((pinFirst == 3 || pinSecond == 3));
            AppUtils.findView(R.id.pind, contentView).setEnabled((pinFirst == 4 || pinSecond == 4));
            AppUtils.findView(R.id.pine, contentView).setEnabled((pinFirst == 5 || pinSecond == 5));
            AppUtils.findView(R.id.pinf, contentView).setEnabled((pinFirst == 6 || pinSecond == 6));
            // Repeats the enable rule above and also clears the PIN boxes that are in use.
            updatePinButton(R.id.pina, 1, pinFirst, pinSecond);
            updatePinButton(R.id.pinb, 2, pinFirst, pinSecond);
            updatePinButton(R.id.pinc, 3, pinFirst, pinSecond);
            updatePinButton(R.id.pind, 4, pinFirst, pinSecond);
            updatePinButton(R.id.pine, 5, pinFirst, pinSecond);
            updatePinButton(R.id.pinf, 6, pinFirst, pinSecond);
        } catch (JSONException e) {
            AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
        }
    }

    private void setupBankTransferField() {
        // The box is read-only for the user, so it changes only through code; the watcher reacts
        // to those changes.
        AppUtils.findEditText(R.id.bank_transfer_topup_value, contentView).setEnabled(false);
        AppUtils.findEditText(R.id.bank_transfer_topup_value, contentView).addTextChangedListener(new BankTransferTopupWatcher(this));
    }

    final void setupLayout() {
        // bindButtons runs first because its loadPinConfig sets pinFirst and pinSecond, which the
        // watcher lines below use to pick the PIN boxes.
        bindButtons();
        setupBankTransferField();
        setupCreditCardField();
        setupQuantityField();

        // Pulsa hides mobile_no and uses customer_id as the target number. Telkom hides both
        // inputs, any other type except PLN Prabayar hides relative_account, and PLN Prabayar
        // keeps everything visible.
        if (providerType == ServiceCategory.Pulsa) {
            AppUtils.findView(R.id.mobile_no, contentView).setVisibility(View.GONE);
            AppUtils.findEditText(R.id.customer_id, contentView).setHint("Nomor tujuan");
            AppUtils.findEditText(R.id.customer_id, contentView).setOnEditorActionListener(new TopupEditorActionListener(this));
        } else if (((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("Telkom")) {
            AppUtils.findView(R.id.mobile_no, contentView).setVisibility(View.GONE);
            AppUtils.findEditText(R.id.customer_id, contentView).setVisibility(View.GONE);
        } else if (!((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
            AppUtils.findView(R.id.relative_account, contentView).setVisibility(View.GONE);
        }
        AppUtils.findEditText(R.id.customer_id, contentView).requestFocus();
        // Watchers go only on the two configured PIN boxes; if both positions resolve to pinf,
        // that box gets both watchers.
        AppUtils.findEditText(getPinViewId(pinFirst), contentView).addTextChangedListener(new FirstPinWatcher(this));
        AppUtils.findEditText(getPinViewId(pinSecond), contentView).addTextChangedListener(new SecondPinWatcher(this));
        AppUtils.findView(R.id.submit_bank_transfer, contentView).setOnClickListener(this);
        AppUtils.findView(R.id.submit_credit_card, contentView).setOnClickListener(this);
        AppUtils.findView(R.id.submit_garlaro, contentView).setOnClickListener(this);
        AppUtils.findView(R.id.submit_redeem, contentView).setOnClickListener(this);
        // contentView was made invisible in onCreateView, and this is the only place in the class
        // that shows it again.
        contentView.setVisibility(View.VISIBLE);
    }

    private void setupQuantityField() {
        // The watcher is attached before the text is set to "1", so it also sees that initial
        // value.
        AppUtils.findEditText(R.id.purchase_quantity, contentView).addTextChangedListener(new QuantityWatcher(this));
        AppUtils.findEditText(R.id.purchase_quantity, contentView).setText("1");
        // With forceQty the box is only hidden, so requests still send the quantity "1".
        if (forceQty) {
            AppUtils.findView(R.id.purchase_quantity, contentView).setVisibility(View.GONE);
            AppUtils.findView(R.id.caption_quantity, contentView).setVisibility(View.GONE);
        }
    }

    private void setupAmountLabel() {
        // The total starts at zero until the quantity watcher or callbacks update it.
        AppUtils.findTextView(R.id.purchase_total, contentView).setText(AppUtils.formatAmount(0));
        if (forceQty) {
            // With forceQty the label is just the product title; otherwise the price label from
            // amountData is appended after a space.
            AppUtils.findTextView(R.id.purchase_amount_label, contentView).setText(((String) itemData.get(ApiClient.PRODUCT_TITLE_KEY)).toString());
        } else {
            AppUtils.findTextView(R.id.purchase_amount_label, contentView).setText(((String) itemData.get(ApiClient.PRODUCT_TITLE_KEY)).toString() + " " + ((String) amountData.get(ApiClient.FIELD_PRICE_LABEL_KEY)).toString());
        }
        // setupLayout relies on cachedPaymentConfig through loadPinConfig, so it runs directly here only
        // when the cache is already filled.
        if (ApiClient.cachedPaymentConfig == null) {
            getController().requestPaymentConfig(new PaymentCallback(this));
        } else {
            setupLayout();
        }
    }

    /**
     * Always adds the product name and quantity, then fills the phone and customer-ID keys by
     * category. Pulsa sends customer_id as both, TelkomVision sends only an empty phone, and PLN
     * Prabayar sends customer_id plus mobile_no. Inquiry products copy the values from itemData or
     * send "", and all others send both keys empty. On JSONException the dialog shows and the
     * partly filled object is still returned.
     */
    final JSONObject buildRequestJson() {
        JSONObject data = new JSONObject();
        try {
            data.put(ApiClient.PRODUCT_NAME_KEY, amountData.get(ApiClient.VNAME_KEY));
            data.put(ApiClient.QTY_KEY, AppUtils.findEditText(R.id.purchase_quantity, contentView).getText());

            if (providerType == ServiceCategory.Pulsa) {
                data.put(ApiClient.ID_PELANGGAN_KEY, AppUtils.findEditText(R.id.customer_id, contentView).getText());
                data.put(ApiClient.PHONE_NUMBER_KEY, AppUtils.findEditText(R.id.customer_id, contentView).getText());
            } else if (((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("TelkomVision")) {
                data.put(ApiClient.PHONE_NUMBER_KEY, "");
            } else if (((String) itemData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
                data.put(ApiClient.ID_PELANGGAN_KEY, AppUtils.findEditText(R.id.customer_id, contentView).getText());
                data.put(ApiClient.PHONE_NUMBER_KEY, AppUtils.findEditText(R.id.mobile_no, contentView).getText());
            } else if (useCustomFields) {
                if (itemData.containsKey(ApiClient.PHONE_NUMBER_KEY)) {
                    data.put(ApiClient.PHONE_NUMBER_KEY, itemData.get(ApiClient.PHONE_NUMBER_KEY));
                } else {
                    data.put(ApiClient.PHONE_NUMBER_KEY, "");
                }
                if (itemData.containsKey(ApiClient.ID_PELANGGAN_KEY)) {
                    data.put(ApiClient.ID_PELANGGAN_KEY, itemData.get(ApiClient.ID_PELANGGAN_KEY));
                } else {
                    data.put(ApiClient.ID_PELANGGAN_KEY, "");
                }
            } else {
                data.put(ApiClient.PHONE_NUMBER_KEY, "");
                data.put(ApiClient.ID_PELANGGAN_KEY, "");
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
        }
        return data;
    }

    @Override
    public int getTitleResource() {
        return R.string.module_payment;
    }

    /**
     * Makes credit_card_topup_value read-only and attaches TopupFeeWatcher.
     */
    public void setupCreditCardField() {
        AppUtils.findEditText(R.id.credit_card_topup_value, contentView).setEnabled(false);
        AppUtils.findEditText(R.id.credit_card_topup_value, contentView).addTextChangedListener(new TopupFeeWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Each submit button is disabled only while its submit method runs and is re-enabled as
        // soon as that method returns, whether or not a request was started. Ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.submit_bank_transfer:
                AppUtils.findView(R.id.submit_bank_transfer, contentView).setEnabled(false);
                submitBankTransfer(v);
                AppUtils.findView(R.id.submit_bank_transfer, contentView).setEnabled(true);
                break;
            case R.id.submit_credit_card:
                AppUtils.findView(R.id.submit_credit_card, contentView).setEnabled(false);
                submitCreditCard(v);
                AppUtils.findView(R.id.submit_credit_card, contentView).setEnabled(true);
                break;
            case R.id.submit_garlaro:
                AppUtils.findView(R.id.submit_garlaro, contentView).setEnabled(false);
                submitGarlaroPurchase(v);
                AppUtils.findView(R.id.submit_garlaro, contentView).setEnabled(true);
                break;
            case R.id.submit_redeem:
                AppUtils.findView(R.id.submit_redeem, contentView).setEnabled(false);
                submitRedeem(v);
                AppUtils.findView(R.id.submit_redeem, contentView).setEnabled(true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        itemData = (HashMap) getArguments().getSerializable("itemData");
        amountData = (HashMap) getArguments().getSerializable("amountData");
        forceQty = getArguments().getBoolean("forceQTY");
        useCustomFields = getArguments().getBoolean(ApiClient.IS_INQUIRY_KEY);
        // valueOf needs the category string to match a ServiceCategory constant exactly, otherwise
        // it throws IllegalArgumentException.
        providerType = ServiceCategory.valueOf((String) itemData.get(ApiClient.PRODUCT_CATEGORY_KEY));

        contentView = inflater.inflate(R.layout.payment_main_dynamic, container, false);
        // The email field is prefilled with LoginFragment.loginEmail and locked.
        // submitGarlaroPurchase still validates it.
        AppUtils.setViewText(R.id.garlaro_email_address, contentView, LoginFragment.loginEmail);
        AppUtils.findView(R.id.garlaro_email_address, contentView).setEnabled(false);
        // The minimum-topup view is hidden for every product.
        AppUtils.findView(R.id.minimum_topup, contentView).setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
        // This is the entry into the setup chain, run after contentView is inflated because every
        // setup step looks its views up inside it.
        setupAmountLabel();
        return contentView;
    }
}
