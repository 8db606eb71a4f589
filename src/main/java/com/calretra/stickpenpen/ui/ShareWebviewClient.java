/*
 * Stops the web view at any URL that begins with the OAuth callback and hands that URL to the
 * activity. Returning false lets every other URL load in the view.
 */
package com.calretra.stickpenpen.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calretra.stickpenpen.config.AppConfig;

class ShareWebviewClient extends WebViewClient {

	final ShareWebviewActivity parent;

	ShareWebviewClient(ShareWebviewActivity parent) {
		this.parent = parent;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(AppConfig.OAUTH_CALLBACK)) {
			parent.onCallback(url);
			return true;
		}
		return false;
	}
}
