/*
 * Shows a single message with a button that sends the user home. The message comes from arguments
 * set by one of two factory methods, either a literal string or a string resource id. onCreate
 * resolves it to text before onCreateView puts it in the layout.
 */
package com.garlaro.modules.network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.mobile.indomog.R;

public class MessageFragment extends BaseFragment {

	/**
	 * Stored under message_type to tell onCreate whether the message key holds a string or a
	 * resource id.
	 */
	private static int MESSAGE_TYPE_TEXT = 0;
	private static int MESSAGE_TYPE_RESOURCE = 1;
	private String message;
	
	public static MessageFragment newInstanceFromResource(int resource, String title){
		MessageFragment fragment = new MessageFragment();
		Bundle args = new Bundle();
		args.putInt("message", resource);
		args.putString("fragment_title", title);
		args.putInt("message_type", MESSAGE_TYPE_RESOURCE);
		fragment.setArguments(args);
		return fragment;
	}
	
	public static MessageFragment newInstance(String message, String title){
		MessageFragment fragment = new MessageFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		args.putString("fragment_title", title);
		args.putInt("message_type", MESSAGE_TYPE_TEXT);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public int getTitleResource() {
		return -1;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(getArguments() != null){
			// A missing message_type reads as 0, which is the text type.
			message = getArguments().getInt("message_type") == MESSAGE_TYPE_TEXT ?
					getArguments().getString("message"):getString(getArguments().getInt("message"));
		}else{
			// Without arguments a fixed welcome text is shown.
			message = "Welcome to Voucherly";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.garlaro_message, container, false);
		
		AppUtils.findTextView(R.id.message_text, contentView).setText(message);
		AppUtils.findView(R.id.return_home, contentView).setOnClickListener(new ReturnHomeClickListener(this));
		
		return contentView;
	}
}
