/*
 * Runnable that stores enterAppNumber with its own editor and a blocking commit.
 * PrefsStore.saveEnterAppNumber runs it on a new thread.
 */
package com.calretra.stickpenpen.storage;

import android.content.SharedPreferences;

final class SaveEnterAppNumberTask implements Runnable {

	final int enterAppNumber;

	SaveEnterAppNumberTask(int enterAppNumber) {
		this.enterAppNumber = enterAppNumber;
	}

	@Override
	public void run() {
		SharedPreferences.Editor editor = PrefsStore.prefs.edit();
		editor.putInt("enterAppNumber", enterAppNumber);
		editor.commit();

	}

}
