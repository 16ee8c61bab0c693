/*
 * Loading screen that prepares shared state for the shop. On view creation it clears the app
 * folder through AppUtils, shows the package version and points the static ApiClient.dataDir at
 * the app's private "data" directory. After the activity is created it requests the product list
 * with a ProductCallback, and parseProducts copies five category objects from the response into
 * ShopFragment's static fields. It also sets categoriesLoaded, which HomePageFragment checks
 * before it builds its category tabs.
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
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.shop.ShopFragment;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GarlaroLoaderFragment extends BaseFragment {
	 static String FILE_DIR_NAME = "file";
	 /**
	  * Data directory path plus "/file/", set in onCreateView; it is null until then.
	  */
	 String basePath;
	 Context context;

     /**
      * categoriesLoaded is set before parsing, so it stays true even when a key is missing. In
      * that case the fields read before the missing key are already assigned, the rest keep their
      * previous values, and an error dialog is shown using the context saved in onCreateView.
      */
     void parseProducts(JSONObject jsonObject) {
         ShopFragment.categoriesLoaded = true;
         try {
             ShopFragment.games = jsonObject.getJSONObject("Games");
             ShopFragment.mogplay = jsonObject.getJSONObject("MOGPlay");
             ShopFragment.pulsa = jsonObject.getJSONObject("Pulsa");
             ShopFragment.content = jsonObject.getJSONObject("Content");
             ShopFragment.utilities = jsonObject.getJSONObject("Utilities");
         }
         catch (JSONException e) {
             AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParseProduct, this.context);
         }
     }
    @Override
	public int getTitleResource(){
		// The loader screen has no title string, and -1 is returned in place of a resource id.
		return -1;
	}

    public void loadBanners() {
        // Issues a cached request through the fragment's controller, with a BannerCallback bound
        // to this fragment.
        this.getController().requestCached(new BannerCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so context, dataDir and basePath are set
        // before this request starts.
        this.getController().requestProductList(new ProductCallback(this));
    }

    @Override
    public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container, 
			Bundle savedInstanceState) {
		
    	this.contentView = inflater.inflate(R.layout.garlaro_loader, container, false);
        this.context = this.getActivity();
        // The folder is cleared on every view creation, before the version lookup and before
        // dataDir is assigned below.
        AppUtils.clearAppFolder(this.context );


		// get version
		PackageManager pManager = this.context.getPackageManager();       
		String packageName = context.getPackageName();

		 String versionName="not available";
		 try {
		     PackageInfo packageInfo = pManager.getPackageInfo(packageName, 0);
		     versionName=packageInfo.versionName;
		 } catch (PackageManager.NameNotFoundException e) {
		     // A failed lookup is only printed to stderr; the label keeps "not available".
		     System.err.println("Error: "+e);
		 }

		 AppUtils.setViewText(R.id.textView2, contentView, "version " + versionName);
  
		// getDir with MODE_PRIVATE creates the private "data" folder if needed. Its path goes into
		// ApiClient.dataDir, and basePath appends "/file/", which matches FILE_DIR_NAME.
		ApiClient.dataDir = this.context.getDir("data", Context.MODE_PRIVATE).toString();
		this.basePath=ApiClient.dataDir+"/file/";
		return this.contentView;
	}

}
