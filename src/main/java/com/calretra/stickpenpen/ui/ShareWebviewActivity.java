package com.calretra.stickpenpen.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a service's authorization page. Reaching the OAuth callback ends it with RESULT_OK and the
 * oauth_verifier, or cancelled when the callback holds none; back cancels too.
 */
public class ShareWebviewActivity extends Activity {

	public static final String EXTRA_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new ShareWebviewClient(this));
		// The caller must set the URL extra. The whole sign-in runs in this one WebView.
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	void onCallback(String url) {
		// A denied authorization reaches the callback without a verifier and is taken as a cancel.
		String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
		if (verifier != null) {
			setResult(RESULT_OK, new Intent().putExtra("oauth_verifier", verifier));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
