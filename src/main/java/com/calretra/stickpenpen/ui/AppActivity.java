/*
 * Main Cocos2d-x game activity that links the native game and the Java side. Static methods wrap
 * each request as a tagged Message for one static AppActivityHandler, and the native methods are
 * declared for calls into the game. The activity also maps activity results to the same messages,
 * handles the back and volume keys, saves max scores and decides whether to broadcast a game ad
 * request.
 */
package com.calretra.stickpenpen.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.calretra.stickpenpen.StickPenpenApplication;
import com.calretra.stickpenpen.cache.CacheManager;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.calretra.stickpenpen.storage.PrefsStore;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Message codes sent to messageHandler. onActivityResult also reads some of them as result
	 * codes.
	 */
	public static final int TAG_INTENT_RESULT = 100;
	public static final int TAG_RESTART_GAME = 200;
	public static final int TAG_EXIT_GAME = 300;
	public static final int TAG_BACK_HOME = 400;
	public static final int TAG_SHARE = 500;
	public static final int TAG_RATE = 600;
	public static final int TAG_RESULT_FLAG = 700;
	public static final int TAG_CACHE_FACEBOOK = 800;


	public static final String KEY_SCORE = "Score";
	public static final String KEY_MAX = "maxScore";
	public static final String KEY_BREAK_SCORE = "breakScore";
	public static final String KEY_AD_SUPPORTIVE = "ADSpportive";


	private long lastBackPressTime;
	public static long lastRequestTime = 0;

	/**
	 * When true, the back key is forwarded as TAG_RESULT_FLAG instead of going through the exit
	 * flow.
	 */
	public static boolean isStartResult;

	/**
	 * Set only in onCreate, so tracking before the activity is created passes null to trackEvent.
	 */
	static Context appContext;

	static {
		// Loads the native game library when the class is initialized, before any native method
		// can be called.
		System.loadLibrary("cocos2dcpp");
	}

	public static void backToHomePage() {
		Message message = Message.obtain();
		message.what = TAG_BACK_HOME;
		messageHandler.sendMessage(message);
	}

	public static void restart() {
		Message message = Message.obtain();
		message.what = TAG_RESTART_GAME;
		messageHandler.sendMessage(message);
	}

	public static void share() {
		Message message = Message.obtain();
		message.what = TAG_SHARE;
		messageHandler.sendMessage(message);
	}

	public static void loadFacebook() {
		Message message = Message.obtain();
		message.what = TAG_CACHE_FACEBOOK;
		messageHandler.sendMessage(message);
	}

	public static void rate() {
		Message message = Message.obtain();
		message.what = TAG_RATE;
		messageHandler.sendMessage(message);
	}

	public static void exitGame() {
		Message message = Message.obtain();
		message.what = TAG_EXIT_GAME;
		messageHandler.sendMessage(message);
	}

	public static void IntentResult() {
		isStartResult = true;
		Message message = Message.obtain();
		message.what = TAG_INTENT_RESULT;
		messageHandler.sendMessage(message);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Message message = Message.obtain();
		message.what = TAG_BACK_HOME;
		// Defaults to going home. Only result codes 200 and 500 change the message, so RESULT_OK
		// or 400 both post TAG_BACK_HOME.
		switch (resultCode) {
		case TAG_BACK_HOME:
			message.what = TAG_BACK_HOME;
			break;
		case TAG_RESTART_GAME:
			message.what = TAG_RESTART_GAME;
			break;
		case TAG_SHARE:
			message.what = TAG_SHARE;
			break;
		default:
			break;
		}
		messageHandler.sendMessage(message);
	}

	@Override
	public void finish() {
		super.finish();
	}

	private static Handler messageHandler = new AppActivityHandler();

	public static native int getScore();

	public static native void backHome();

	public static native void restartGame();

	static void setStartResult(boolean isStart) {
		isStartResult = isStart;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
	}

	/**
	 * Saves only a strictly higher score, which also raises bestCount through saveGameMaxScore. A
	 * tie such as 10 against 10 returns false and stores nothing.
	 */
	static boolean updateMaxScore(int score, int oldMaxscore) {
		if (score > oldMaxscore) {
			PrefsStore.saveGameMaxScore(score);
			return true;
		}
		return false;
	}

	static void refreshGameAd() {
		lastRequestTime = PrefsStore.getLastRequestTime();
		// A saved time later than now is reset to 0 in memory and in storage, which makes the
		// one-hour check below clear the pending ads.
		if (System.currentTimeMillis() - lastRequestTime < 0) {
			lastRequestTime = 0;
			PrefsStore.saveLastRequestTime(lastRequestTime);
		}
		// 60 * 60 * 1000 ms is one hour. Dropping stale ads lets the empty check below send a new
		// request.
		if (System.currentTimeMillis() - lastRequestTime > 60 * 60 * 1000) {
			CacheManager.pendingAds.clear();
		}
		if (CacheManager.pendingAds.isEmpty()) {
			if (canShowGameAd()) {
				StickPenpenApplication.getContext().sendBroadcast(
						new Intent("game_ad"));
				PenpenUtils.logDebug("GameResultActivity", "game ad");
			} else {
				PenpenUtils.logDebug("GameResultActivity", "game not ad");
			}
		}
	}

	/**
	 * Requires a network connection, PenpenUtils.isSocialAppInstalled and API level 11 or higher.
	 */
	private static boolean canShowGameAd() {
		return PenpenUtils.isAnyNetworkConnected(StickPenpenApplication
				.getContext())
				&& PenpenUtils.isSocialAppInstalled()
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static void sendGameGAtrackers(String category, String action,
			String label) {
		PenpenUtils.trackEvent(appContext, category, action, label, 0L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys move the music stream one step from its current level with the system
			// volume UI shown. They are consumed so the default handling does not also run.
			manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1,
					AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume - 1,
					AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_BACK:
			if (isStartResult) {
				Message message = Message.obtain();
				message.what = TAG_RESULT_FLAG;
				messageHandler.sendMessage(message);
				return true;
			} else {
				// Double press to exit. A press more than 2000 ms after the last recorded one
				// shows a toast and records the time, and a closer press exits the process.
				// Example: presses at 5000 and 6500 exit, while presses at 5000 and 7500 only show
				// the toast again.
				if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
					Toast.makeText(this, "Press again to exit",
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					System.exit(0);
					finish();
				}
				return true;
			}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
