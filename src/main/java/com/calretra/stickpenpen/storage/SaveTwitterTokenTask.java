/*
 * Runnable that writes the Twitter token, secret, screen name and user id through PrefsStore's
 * shared editor. getTwitterToken needs a token, a secret and a non-zero user id, so a token saved
 * with user id 0 is never read back.
 */
package com.calretra.stickpenpen.storage;

import twitter4j.auth.AccessToken;

final class SaveTwitterTokenTask implements Runnable {
	final AccessToken token;

	SaveTwitterTokenTask(AccessToken token) {
		this.token = token;
	}

	@Override
	public void run() {
		PrefsStore.editor.putString("twitterTokenString", token.getToken());
		PrefsStore.editor.putString("twitterTokenSecret",
				token.getTokenSecret());
		PrefsStore.editor.putString("twitterTokenScreenName",
				token.getScreenName());
		PrefsStore.editor.putLong("twitterTokenUserId", token.getUserId());
		PrefsStore.editor.commit();
	}

}
