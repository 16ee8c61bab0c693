package com.garlaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garlaro.modules.Home;
import com.garlaro.modules.HomePageFragment;
import com.garlaro.modules.MainFragment;
import com.garlaro.modules.common.AccountFragment;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.common.RegisterFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.modules.network.ServiceCategory;
import com.garlaro.promo.PromoFragment;
import com.garlaro.shop.ShopFragment;
import com.garlaro.topup.TopupFragment;
import com.mobile.indomog.R;

import org.json.JSONObject;

/**
 * Base of the app's activities. Every screen is a fragment swapped into content_frame. Only Home
 * has a toolbar and drawer, so the methods that set its navigation state are called in Home only.
 */
public class BaseActivity extends AppCompatActivity {
	public ApiClient controller;
	public DatabaseHelper database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.appContext = this;
		controller = new ApiClient(this);
		database = new DatabaseHelper(this);
	}

	public void openFragment(Fragment fragment, String title) {
		setTitle(title);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	public void openFragment(Fragment fragment, int titleRes) {
		openFragment(fragment, getString(titleRes));
	}

	/**
	 * A step off the main screens. State 3 makes the up arrow open the home page, and back goes
	 * to the start or shop screen.
	 */
	public void openFragmentWithBack(Fragment fragment, int titleRes) {
		openFragment(fragment, titleRes);
		((Home) this).navigationState = 3;
		((Home) this).updateDrawerIndicator(3);
	}

	/**
	 * Opens the top-level screen of a MainFragment section (also a ModuleIds value): home, shop,
	 * promo, topup or account.
	 */
	public void openSection(int section) {
		BaseFragment[] sections = {new HomePageFragment(), new ShopFragment(), new PromoFragment(), new TopupFragment(), new LoginFragment()};
		openFragment(sections[section], sections[section].getTitleResource());
		((Home) this).navigationState = 0;
		((Home) this).backPressCount = 0;
		((Home) this).updateDrawerIndicator(1);
	}

	public void goHome() {
		openSection(MainFragment.sectionHome);
	}

	public void openShop() {
		openSection(MainFragment.sectionShop);
	}

	/**
	 * The login screen, where a purchase parked by ProductDetailFragment.openPayment continues.
	 */
	public void openLogin() {
		openSection(MainFragment.sectionAccount);
	}

	/**
	 * The shop screen showing one category in full (limited false), through ShopFragment's choice
	 * fields.
	 */
	public void openCategory(JSONObject data, ServiceCategory category, int titleRes, boolean limited) {
		ShopFragment.choiceData = data;
		ShopFragment.choiceType = category;
		ShopFragment.choiceTitle = titleRes;
		ShopFragment.choiceInitialized = limited;
		openFragment(new ShopFragment(), titleRes);
	}

	public void setTitleFor(boolean isChoice, int titleRes) {
		setTitle(titleRes);
	}

	public void applyTitleSettings() {
		setTitle(R.string.module_shop);
	}

	/**
	 * Account page buttons: history opens the account history.
	 */
	public void openHistory() {
		openFragmentWithBack(new AccountFragment(), R.string.module_history);
	}

	/**
	 * Account page buttons: register opens the registration form.
	 */
	public void openRegister() {
		openFragmentWithBack(new RegisterFragment(), R.string.module_register);
	}

	/**
	 * Account page buttons: topup opens the topup screen.
	 */
	public void openTopup() {
		openFragmentWithBack(new TopupFragment(), R.string.module_topup);
	}

	/**
	 * Tells that the session ended and a login is needed. Every caller passes the account section.
	 */
	public void showServiceMessage(int section) {
		openFragment(MessageFragment.newInstanceFromResource(R.string.caption_login_required, getString(R.string.module_login)), R.string.module_login);
	}

	public void restartMain() {
		startActivity(new Intent(this, Home.class));
		finish();
	}

	public void restartApp() {
		startActivity(new Intent(this, GarlaroActivityLoader.class));
		finish();
	}

	public void logout() {
		ApiClient.sessionId = null;
		controller.resetSession();
		LoginFragment.accountJson = null;
		supportInvalidateOptionsMenu();
		goHome();
	}
}
