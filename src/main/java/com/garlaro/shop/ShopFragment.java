/*
 * Shop screen showing a grid of five categories and a choice button. Category data is held in
 * static JSONObject fields that CategoriesCallback and ShopChoiceCallback fill, so it outlives any
 * single fragment instance. A tap either shows a category at once or requests categories first and
 * lets the callback show it. Showing a category hides the grid and the choice button and puts a
 * CategoryFragment into fragment_sub. The choice statics let onActivityCreated rebuild a stored
 * choice view when choiceInitialized is false.
 */
package com.garlaro.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garlaro.BaseFragment;
import com.garlaro.adapter.ShopCategoryAdapter;
import com.garlaro.modules.Home;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ServiceCategory;
import com.mobile.indomog.R;

import org.json.JSONObject;

public class ShopFragment extends BaseFragment  implements AdapterView.OnItemClickListener {
	private GridView gridView;
	public static JSONObject games;
	public static JSONObject mogplay;
	public static JSONObject pulsa;
	public static JSONObject content;
	public static JSONObject utilities;
	/**
	 * Arguments that showMainChoice passes to CategoryFragment; this class only reads them.
	 */
	public static JSONObject choiceData;
	public static ServiceCategory choiceType;
	public static int choiceTitle;
	public static boolean categoriesLoaded = false;
	/**
	 * When false, onActivityCreated shows the stored choice view once and sets this back to true.
	 */
	public static boolean choiceInitialized = true;
	/**
	 * The choice button and the grid are both hidden before the swap, so only the sub-fragment
	 * remains visible. The title goes through the host activity together with the isChoice flag.
	 */
	private void openModule(JSONObject json, ServiceCategory type, int title, boolean isChoice) {
		AppUtils.findView(R.id.garlaro_choice,contentView).setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		getHostActivity().setTitleFor(isChoice,title);
		getFragmentManager().beginTransaction().replace(R.id.fragment_sub, CategoryFragment.newInstance(json, type, title, isChoice)).commit();
	}
	private void loadCategory(int type) {
		// If categories are not loaded, the fetch starts and CategoriesCallback calls showCategory
		// with the same type on success. Otherwise the category opens at once.
		if (!categoriesLoaded) {
			getController().requestProductCategories(new CategoriesCallback(this, type)); 
		} else showCategory(type);
	}
	private void showMainChoice() {
		AppUtils.findView(R.id.garlaro_choice,contentView).setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		((Home)getActivity()).backPressCount = 1;
	    getFragmentManager().beginTransaction().replace(R.id.fragment_sub, CategoryFragment.newInstance(choiceData, choiceType, choiceTitle, choiceInitialized)).commit();
	}
	@Override
	public int getTitleResource() {return R.string.module_shop;}
	/**
	 * Maps an index to its stored JSON, service category and title. For example, 3 opens pulsa as
	 * ServiceCategory.Pulsa with module_pulsa. Indexes outside 0 to 4 do nothing, and isChoice is
	 * always false on this path.
	 */
	public void showCategory(int type) {
		boolean isChoice = false;
		switch(type) {
			case 0: openModule(mogplay, ServiceCategory.MOGPlay, R.string.module_mogplay, isChoice); break;
			case 1: openModule(games, ServiceCategory.Games, R.string.module_games, isChoice); break;
			case 2: openModule(utilities, ServiceCategory.Utilities, R.string.module_utilities, isChoice); break;
			case 3: openModule(pulsa, ServiceCategory.Pulsa, R.string.module_pulsa, isChoice); break;
			case 4: openModule(content, ServiceCategory.Content, R.string.module_content, isChoice); break;
		}
	}
	public void openChoice() {
		// Same split as loadCategory. ShopChoiceCallback opens ChoiceFragment after a fetch;
		// otherwise it opens directly.
		if (!categoriesLoaded) {
			getController().requestProductCategories(new ShopChoiceCallback(this));
		} else {
		getHostActivity().openFragment(new ChoiceFragment(),R.string.module_garlaro_choice);}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The stored choice view is rebuilt only on a false flag. Otherwise only the host's title
		// settings are reapplied.
		if (!choiceInitialized) {
			showMainChoice();
			choiceInitialized = true;
		} else getHostActivity().applyTitleSettings();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// contentView is kept because openModule and showMainChoice look up the choice button
		// through it.
		contentView = inflater.inflate(R.layout.shop_main, container, false);
		((Home)getActivity()).backPressCount = 0;
		gridView = (GridView)contentView.findViewById(R.id.grid_view);
		ShopCategoryAdapter adapter = new ShopCategoryAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        AppUtils.findView(R.id.garlaro_choice,contentView).setOnClickListener(new ShopButtonListener(this));
        return contentView;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((Home)getActivity()).backPressCount = 1;
		// Each position tests one static field for null. Null goes through loadCategory; otherwise
		// showCategory opens the same index. Positions above 4 are ignored.
		switch(position) {
			case 0:
				if(games == null) loadCategory(0); else showCategory(0);break;
			case 1:
				if(mogplay == null) loadCategory(1); else showCategory(1);break;
			case 2:
				if(utilities == null) loadCategory(2); else showCategory(2);break;
			case 3:
				if(pulsa == null) loadCategory(3); else showCategory(3);break;
			case 4:
				if(content == null) loadCategory(4); else showCategory(4);break;
		}
	}
	/**
	 * The activity is cast to Home, so this fragment must be hosted by Home. navigationState
	 * becomes 0 and the drawer indicator 1 before the superclass runs.
	 */
	@Override
	public void onResume() {
		((Home)getActivity()).navigationState = 0;
		((Home)getActivity()).updateDrawerIndicator(1);
		super.onResume();
	}
}
