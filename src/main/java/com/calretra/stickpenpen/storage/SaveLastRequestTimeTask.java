/*
 * Runnable that stores the last ad request time in milliseconds. PrefsStore.getLastRequestTime
 * reads it back, and AppActivity.refreshGameAd compares it with the clock.
 */
package com.calretra.stickpenpen.storage;

import android.content.SharedPreferences;

final class SaveLastRequestTimeTask implements Runnable {
	final long lastRequestTime;
	
	
	
	SaveLastRequestTimeTask(long lastRequestTime){
		this.lastRequestTime = lastRequestTime;
	}

	@Override
	public void run() {
		SharedPreferences.Editor editor = PrefsStore.prefs.edit();
		editor.putLong("lastRequestTime", lastRequestTime);
		editor.commit();
	}
	
}
