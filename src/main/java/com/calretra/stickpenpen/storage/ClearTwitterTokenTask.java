/*
 * Runnable that blanks the stored Twitter token fields and zeroes the user id, any one of which
 * makes PrefsStore.getTwitterToken return null.
 */
package com.calretra.stickpenpen.storage;

final class ClearTwitterTokenTask implements Runnable {

	@Override
	public void run() {
		PrefsStore.editor.putString("twitterTokenString", "");
		PrefsStore.editor.putString("twitterTokenSecret", "");
		PrefsStore.editor.putString("twitterTokenScreenName", "");
		PrefsStore.editor.putLong("twitterTokenUserId", 0);
		PrefsStore.editor.commit();
	}

}
