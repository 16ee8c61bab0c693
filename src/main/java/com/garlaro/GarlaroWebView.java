/*
 * Builds its layout in code, with a progress bar centred over a full-size WebView, gives the bar
 * to GarlaroWebViewClient and sends one POST built from the intent extras.
 */
package com.garlaro;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Payment page: posts the "data" extra (JSON text) to the "url" extra.
 */
public class GarlaroWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		WebView webView = new WebView(this);
		ProgressBar progressBar = new ProgressBar(this);
		layout.addView(webView);
		// Added after the WebView, so it is drawn on top, at its own wrapped size.
		layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(layout);
		webView.setWebViewClient(new GarlaroWebViewClient(this, progressBar));
		// getBytes() encodes the text with the platform default charset.
		webView.postUrl(getIntent().getStringExtra("url"), getIntent().getStringExtra("data").getBytes());
	}
}
