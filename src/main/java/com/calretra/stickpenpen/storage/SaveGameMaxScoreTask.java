/*
 * Runnable that stores a new game max score and, in the same commit, raises bestCount by one over
 * its stored value.
 */
package com.calretra.stickpenpen.storage;

import android.content.SharedPreferences;

final class SaveGameMaxScoreTask implements Runnable{
	final int gameMaxScore;
	
	SaveGameMaxScoreTask(int gameMaxScore){
		this.gameMaxScore = gameMaxScore;
	}

	@Override
	public void run() {
		SharedPreferences.Editor editor = PrefsStore.prefs.edit();
		editor.putInt("gameMaxScore", gameMaxScore);
		// Example: a stored bestCount of 4 sets currentBestCount to 4, and 5 is written both here
		// and through a separate saveBestCount thread.
		PrefsStore.currentBestCount = PrefsStore.getBestCount();
		editor.putInt("bestCount", PrefsStore.currentBestCount + 1);
		PrefsStore.saveBestCount(PrefsStore.currentBestCount + 1);
		editor.commit();

	}
	
}
