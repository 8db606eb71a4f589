/*
 * Starts Tumblr OAuth: it fetches a request token into the share activity and, when that succeeds,
 * opens ShareWebviewActivity on the authorization URL with request code 2.
 */
package com.calretra.stickpenpen.ui;

import android.content.Intent;

import org.scribe.builder.api.TumblrApi;
import org.scribe.oauth.OAuthService;

class TumblrRequestTokenTask implements Runnable {
	final ShareActivity parent;

	TumblrRequestTokenTask(ShareActivity share) {
		this.parent = share;
	}

	@Override
	public void run() {

		OAuthService service = TumblrApi.getServiceInstance();

		// A failed fetch is only printed; oauthToken keeps its earlier value, and if that is null
		// nothing further happens here.
		try {
			parent.oauthToken = service.getRequestToken();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parent.oauthToken != null) {

			Intent intent = new Intent(parent, ShareWebviewActivity.class);

			intent.putExtra(ShareWebviewActivity.EXTRA_URL,
					service.getAuthorizationUrl(parent.oauthToken));

			parent.startActivityForResult(intent, 2);
			parent.dismissProgress();

		}

	}
}
