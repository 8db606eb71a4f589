/*
 * Completes Tumblr OAuth: it exchanges the activity's request token and the verifier for an access
 * token, saves it when one returns, then posts message 444 so ShareHandler shows the Tumblr share
 * confirmation.
 */
package com.calretra.stickpenpen.ui;

import com.calretra.stickpenpen.storage.PrefsStore;

import org.scribe.builder.api.TumblrApi;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

class TumblrAccessTokenTask implements Runnable {

	final ShareActivity parent;

	final String oauthVerifier;

	TumblrAccessTokenTask(ShareActivity share, String oauthVerifier) {
		this.parent = share;
		this.oauthVerifier = oauthVerifier;

	}

	@Override
	public void run() {

		OAuthService service = TumblrApi.getServiceInstance();

		Token token = service.getAccessToken(parent.oauthToken, new Verifier(
				oauthVerifier));

		if (token != null) {
			PrefsStore.saveTumblrToken(token);
		}

		// Progress is dismissed and 444 sent even when no token came back.
		parent.dismissProgress();
		parent.handler.sendEmptyMessage(444);

	}
}
