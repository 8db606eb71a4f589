/*
 * Runnable that stores bestCount through its own editor with a blocking commit.
 * PrefsStore.saveBestCount starts it on a new thread.
 */
package com.calretra.stickpenpen.storage;

import android.content.SharedPreferences;

final class SaveBestCountTask implements Runnable {
	
	final int bestCount;

	SaveBestCountTask(int currentCount) {
		this.bestCount = currentCount;
	}

	@Override
	public void run() {
		SharedPreferences.Editor editor = PrefsStore.prefs.edit();
		editor.putInt("bestCount", bestCount);
		editor.commit();
	}
}
