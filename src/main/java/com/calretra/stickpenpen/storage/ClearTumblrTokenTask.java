/*
 * Runnable that blanks both stored Tumblr token fields, so PrefsStore.getTumblrToken then returns
 * null.
 */
package com.calretra.stickpenpen.storage;

final class ClearTumblrTokenTask implements Runnable {

	@Override
	public void run() {
		PrefsStore.editor.putString("tumblrTokenString", "");
		PrefsStore.editor.putString("tumblrTokenSecret", "");
		PrefsStore.editor.commit();
	}

}
