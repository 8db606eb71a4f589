/*
 * Wraps one private SharedPreferences file holding social login tokens, game counters and the last
 * ad request time. Getters read synchronously and fall back to empty or 0. Most setters hand a
 * task class to a new thread and return at once, so a read right after a save may still see the
 * old value. The token tasks write through the shared static editor, while the counter tasks open
 * their own editor.
 */
package com.calretra.stickpenpen.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calretra.stickpenpen.StickPenpenApplication;

import org.scribe.model.Token;

import twitter4j.auth.AccessToken;

public class PrefsStore {
	private static final String prefsName = "com.easyxapp.secret.utils";
	/**
	 * Resolved once at class load from the application context, so
	 * StickPenpenApplication.getContext must already return a context before PrefsStore is first
	 * touched.
	 */
	static final SharedPreferences prefs = StickPenpenApplication.getContext()
			.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	static final SharedPreferences.Editor editor = prefs.edit();

	/**
	 * Scratch value written by SaveGameMaxScoreTask when it raises bestCount.
	 */
	static int currentBestCount = 0;

	/**
	 * Rebuilds the token only when token, secret and user id are all set, and never reads back the
	 * saved screen name. Any missing key falls back to empty or 0, which gives null.
	 */
	public static AccessToken getTwitterToken() {
		String token = prefs.getString("twitterTokenString", "");
		String tokenSecret = prefs.getString("twitterTokenSecret", "");
		Long userId = prefs.getLong("twitterTokenUserId", 0);
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)
				&& userId != 0) {
			return new AccessToken(token, tokenSecret, userId);
		} else {
			return null;
		}
	}

	public static void saveTumblrToken(Token token) {
		new Thread(new SaveTumblrTokenTask(token)).start();
	}

	public static void saveTwitterToken(AccessToken token) {
		new Thread(new SaveTwitterTokenTask(token)).start();
	}

	/**
	 * Returns true at once, before the background write has finished.
	 */
	public static boolean saveEnterAppNumber(int number) {
		new Thread(new SaveEnterAppNumberTask(number)).start();
		return true;
	}

	public static boolean saveLastRequestTime(long currentTime) {
		new Thread(new SaveLastRequestTimeTask(currentTime)).start();
		return true;
	}

	public static void clearTwitterToken() {
		new Thread(new ClearTwitterTokenTask()).start();
	}

	public static boolean saveBestCount(int currentCount) {
		new Thread(new SaveBestCountTask(currentCount)).start();
		return true;
	}

	public static int getEnterAppNumber() {
		return prefs.getInt("enterAppNumber", 0);
	}

	public static void saveGameMaxScore(int gameMaxScore) {
		// The task runs on the caller's thread here, because run is invoked directly rather than
		// start, and that includes its bestCount bump.
		new Thread(new SaveGameMaxScoreTask(gameMaxScore)).run();
	}

	public static long getLastRequestTime() {
		return prefs.getLong("lastRequestTime", 0);
	}

	public static int getBestCount() {
		return prefs.getInt("bestCount", 0);
	}

	/**
	 * Returns null unless both parts are non-empty, which is also the state that
	 * ClearTumblrTokenTask leaves behind.
	 */
	public static Token getTumblrToken() {
		String token = prefs.getString("tumblrTokenString", "");
		String tokenSecret = prefs.getString("tumblrTokenSecret", "");
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
			return new Token(token, tokenSecret);
		} else {
			return null;
		}
	}

	public static void clearTumblrToken() {
		new Thread(new ClearTumblrTokenTask()).start();
	}

	public static int getGameMaxScore() {
		return prefs.getInt("gameMaxScore", 0);
	}

}
