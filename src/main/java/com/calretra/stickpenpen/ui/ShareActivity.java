/*
 * onClick picks the service from the button that was clicked. It uses a stored token when there is
 * one; otherwise it sends 111 and starts a background request-token task. onActivityResult takes
 * the verifier returned by the sign-in page and starts the matching access-token task. Background
 * work reports back through numbered ShareHandler messages, and posting waits for the dialog from
 * showShareConfirm.
 */
package com.calretra.stickpenpen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calretra.stickpenpen.R;
import com.calretra.stickpenpen.config.AppConfig;
import com.calretra.stickpenpen.storage.PrefsStore;

import org.scribe.model.Token;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Shares the score text to Twitter (1) or Tumblr (2). Without a stored token it first signs in
 * through ShareWebviewActivity, whose result comes back under the same request code.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared with the background tasks, which report through its messages.
	 */
	ShareHandler handler;
	/**
	 * Given the consumer key in onCreate. SharePostTask posts through it once an access token is
	 * set.
	 */
	Twitter twitter;
	RequestToken requestToken;
	/**
	 * Tumblr's request token while its authorization runs.
	 */
	Token oauthToken;
	String shareContent;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		shareContent = getIntent().getStringExtra("content");
		((TextView) findViewById(R.id.share_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.share_content)).setText(shareContent);
		findViewById(R.id.share_twitter).setOnClickListener(this);
		findViewById(R.id.share_tumblr).setOnClickListener(this);
		handler = new ShareHandler(this);
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(AppConfig.TWITTER_CONSUMER_KEY, AppConfig.TWITTER_CONSUMER_SECRET);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on the Twitter button is taken as Tumblr.
		if (v.getId() == R.id.share_twitter) {
			AccessToken token = PrefsStore.getTwitterToken();
			if (token != null) {
				// The stored token is put on the client first, so later calls on twitter are
				// signed with it.
				twitter.setOAuthAccessToken(token);
				handler.sendEmptyMessage(333);
			} else {
				handler.sendEmptyMessage(111);
				new Thread(new TwitterRequestTokenTask(this)).start();
			}
		} else if (PrefsStore.getTumblrToken() != null) {
			handler.sendEmptyMessage(444);
		} else {
			handler.sendEmptyMessage(111);
			new Thread(new TumblrRequestTokenTask(this)).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled sign-in does nothing. data is read only on RESULT_OK, which
		// ShareWebviewActivity sets together with the verifier.
		if (resultCode != RESULT_OK) {
			return;
		}
		String verifier = data.getStringExtra("oauth_verifier");
		handler.sendEmptyMessage(111);
		// Request code 1 is Twitter, and any other code is taken as Tumblr.
		if (requestCode == 1) {
			new Thread(new TwitterAccessTokenTask(this, verifier)).start();
		} else {
			new Thread(new TumblrAccessTokenTask(this, verifier)).start();
		}
	}

	void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.share_progress));
		progressDialog.setOnDismissListener(new ShareDismissListener(this));
		progressDialog.show();
	}

	void dismissProgress() {
		// Does nothing if showProgress was never called. A second showProgress replaces the
		// reference, so only the latest dialog is dismissed here.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Asks before posting the content; 1 posts to Twitter, 2 to Tumblr.
	 */
	void showShareConfirm(int type, String content) {
		// The negative button has no listener, so cancelling only closes the dialog. The positive
		// button runs SharePostTask on a new thread.
		new AlertDialog.Builder(this)
				.setTitle(type == 1 ? R.string.twitter : R.string.tumblr)
				.setMessage(content)
				.setPositiveButton(R.string.share, new SharePostTask(this, type, content))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
