/*
 * Shows the given progress bar while a WebView page loads and hides it when loading ends, and
 * answers SSL errors with a long toast. An error whose primary cause is an untrusted certificate
 * cancels the load; any other primary error goes on to the default WebViewClient handling.
 */
package com.garlaro;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

class GarlaroWebViewClient extends WebViewClient {
	
final ProgressBar progressBar;
final GarlaroWebView activity;

	GarlaroWebViewClient(GarlaroWebView activity, ProgressBar pb) {
		this.activity = activity;
		progressBar = pb;
	}
	

		@Override
		public void onPageFinished(WebView view, String url) {
			 progressBar.setVisibility(View.GONE);
			 super.onPageFinished(view, url);
		}
		
		   @Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			   progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// getPrimaryError picks one error from the set an SslError holds, so a certificate
			// with several problems is judged by that one alone.
			if(SslError.SSL_UNTRUSTED == error.getPrimaryError()){
				Toast.makeText(activity, "SSL Error",
						Toast.LENGTH_LONG).show();
				 handler.cancel();

			}else{
				Toast.makeText(activity, "No SSL Error",
						Toast.LENGTH_LONG).show();
				super.onReceivedSslError(view, handler, error);
			}
		}
		
		
	}
