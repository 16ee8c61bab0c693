/*
 * Help page: it inflates the help layout, sets the action bar title, and wires the phone icon to
 * DialPhoneClickListener and the submit button to SubmitClickListener. Those listeners call back
 * into dialNumber, which starts an ACTION_CALL intent, and into sendSupportEmail, which builds an
 * email from the page's title and description text and opens an app chooser. On resume it resets
 * Home's navigation state and drawer indicator, as the about page does.
 */
package com.garlaro.modules;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

public class HelpFragment extends BaseFragment {
    @Override
	public int getTitleResource(){
		return R.string.module_help;
	}
	
	public void sendSupportEmail(){
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		// The message/rfc822 type limits the chooser to apps that handle email messages.
		emailIntent.setType("message/rfc822");		
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] { "support@exampleshop.example" });
		// Subject and body are read from the current contentView, so the view must be created
		// before this is called.
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[EXAMPLESHOP MOBILE APP] - " + AppUtils.getLabel(R.id.title, contentView));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppUtils.getLabel(R.id.help_description, contentView));

		// When no activity can handle the chooser, the ActivityNotFoundException is caught and a
		// toast is shown instead.
		try {
	        startActivity(Intent.createChooser(emailIntent, "Contact Support"));
	    } catch (ActivityNotFoundException ex) {
	        showToast("No email client found.");
	    }
	}

    /**
     * Method for initiating Dialer
     */
    public void dialNumber(String number) {
        // Any exception from building or starting the call intent, including a SecurityException
        // when the call permission is missing, ends in a "Dial Failed" toast.
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:"+number.toString()));
            this.getActivity().startActivity(callIntent );
        }
        catch(Exception e){
            showToast("Dial Failed");
        }
    }
	
	
	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container, 
			Bundle savedInstanceState) {

		this.contentView = inflater.inflate(R.layout.help, container, false);
		// Sets the action bar title directly. onResume later sets it again through Home.setTitle,
		// which also records currentTitle.
		this.getHostActivity().getSupportActionBar().setTitle(this.getTitleResource());
		
	    AppUtils.findImageView(R.id.dial_phone, this.contentView).setOnClickListener(new DialPhoneClickListener(this));
        AppUtils.findButton(R.id.submit, this.contentView).setOnClickListener(new SubmitClickListener(this));
		return this.contentView;
	}
	
	@Override
    public void onResume() {
		((Home)this.getActivity()).navigationState = 0;
		((Home)this.getActivity()).updateDrawerIndicator(1);
    	getActivity().setTitle("Help");
    	
        super.onResume();
    }
}
