/*
 * Completes Twitter OAuth: it exchanges the stored request token and verifier for an access token,
 * saves it, installs it on the shared Twitter client, and posts message 333 for the Twitter share
 * confirmation.
 */
package com.calretra.stickpenpen.ui;

import com.calretra.stickpenpen.storage.PrefsStore;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class TwitterAccessTokenTask implements Runnable {

	final ShareActivity parent;

	final String oauthVerifier;

	TwitterAccessTokenTask(ShareActivity share, String oauthVerifier) {
		this.parent = share;
		this.oauthVerifier = oauthVerifier;

	}

	@Override
	public void run() {
		try {
			// Progress is dismissed and 333 sent only when a token comes back; a TwitterException
			// is just printed.
			AccessToken accessToken = parent.twitter.getOAuthAccessToken(
					parent.requestToken, oauthVerifier);
			if (accessToken != null) {

				PrefsStore.saveTwitterToken(accessToken);
				parent.twitter.setOAuthAccessToken(accessToken);
				parent.dismissProgress();
				parent.handler.sendEmptyMessage(333);

			}
		} catch (TwitterException e) {
			e.printStackTrace();
		}
	}
}
