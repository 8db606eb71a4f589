/*
 * Runnable that writes a Tumblr token and secret through PrefsStore's shared editor.
 * getTumblrToken returns a token only when both are non-empty.
 */
package com.calretra.stickpenpen.storage;

import org.scribe.model.Token;

final class SaveTumblrTokenTask implements Runnable {
	final Token token;

	SaveTumblrTokenTask(Token token) {
		this.token = token;
	}

	@Override
	public void run() {
		PrefsStore.editor.putString("tumblrTokenString", token.getToken());
		PrefsStore.editor.putString("tumblrTokenSecret",
				token.getSecret());
		PrefsStore.editor.commit();
	}
}
