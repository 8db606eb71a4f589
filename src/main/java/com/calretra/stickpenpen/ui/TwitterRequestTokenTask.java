/*
 * Starts Twitter OAuth: it stores a request token on the share activity and, if one exists, opens
 * ShareWebviewActivity on its authentication URL with request code 1.
 */
package com.calretra.stickpenpen.ui;

import android.content.Intent;

import twitter4j.TwitterException;

class TwitterRequestTokenTask implements Runnable {

	final ShareActivity parent;

	TwitterRequestTokenTask(ShareActivity share) {
		this.parent = share;
	}

	@Override
	public void run() {
		try {

			// On failure the stack trace is printed and requestToken keeps its previous value,
			// which the null check below then tests.
			parent.requestToken = parent.twitter.getOAuthRequestToken();

		} catch (TwitterException e) {
			e.printStackTrace();
		}

		if (parent.requestToken != null) {

			Intent twitterWebView = new Intent(parent,
					ShareWebviewActivity.class);
			twitterWebView.putExtra(ShareWebviewActivity.EXTRA_URL,
					parent.requestToken.getAuthenticationURL());

			parent.startActivityForResult(twitterWebView, 1);
			parent.dismissProgress();

		}
	}
}
