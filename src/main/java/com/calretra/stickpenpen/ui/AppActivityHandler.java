/*
 * Turns AppActivity's tag messages into actions on AppActivity.appContext, which it casts to an
 * Activity. The actions are showing the result screen with the score, the best score, the record
 * flag and the network state; restarting; going home; sharing; rating; finishing; and loading a
 * Facebook native ad, which this class, as its listener, adds to CacheManager.nativeAds. The
 * restart, home and share cases first clear the start-result flag with setStartResult(false).
 */
package com.calretra.stickpenpen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calretra.stickpenpen.cache.CacheManager;
import com.calretra.stickpenpen.config.AppConfig;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.calretra.stickpenpen.storage.PrefsStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Does the work of AppActivity's static calls on the looper of the thread that loaded AppActivity.
 * As the listener of the ads it loads, it keeps them in CacheManager.nativeAds.
 */
class AppActivityHandler extends Handler implements AdListener {

	@Override
	public void handleMessage(Message msg) {
		Activity activity = (Activity) AppActivity.appContext;
		switch (msg.what) {
		case AppActivity.TAG_INTENT_RESULT:
			int score = AppActivity.getScore();
			int maxScore = PrefsStore.getGameMaxScore();
			// maxScore is read before updateMaxScore runs, and the best score sent is the larger
			// of the two. For example, a score of 12 over a stored 9 sends 12 as the best.
			boolean breakScore = AppActivity.updateMaxScore(score, maxScore);
			AppActivity.refreshGameAd();
			Intent intent = new Intent(activity, GameResultActivity.class);
			intent.putExtra(AppActivity.KEY_SCORE, score);
			intent.putExtra(AppActivity.KEY_MAX, Math.max(score, maxScore));
			intent.putExtra(AppActivity.KEY_BREAK_SCORE, breakScore);
			// Whether the result screen asks for ads depends on the network being available at
			// this moment.
			intent.putExtra(AppActivity.KEY_AD_SUPPORTIVE, PenpenUtils.isNetworkAvailable(activity));
			activity.startActivityForResult(intent, AppActivity.TAG_INTENT_RESULT);
			break;
		case AppActivity.TAG_RESTART_GAME:
			AppActivity.setStartResult(false);
			AppActivity.restartGame();
			break;
		case AppActivity.TAG_BACK_HOME:
		// A result flag is handled the same way as going home.
		case AppActivity.TAG_RESULT_FLAG:
			AppActivity.setStartResult(false);
			AppActivity.backHome();
			break;
		case AppActivity.TAG_SHARE:
			AppActivity.setStartResult(false);
			PenpenUtils.shareWithCount(activity, AppActivity.getScore());
			break;
		case AppActivity.TAG_RATE:
			PenpenUtils.rateApp(activity);
			break;
		case AppActivity.TAG_EXIT_GAME:
			activity.finish();
			break;
		case AppActivity.TAG_CACHE_FACEBOOK:
			NativeAd nativeAd = new NativeAd(activity, AppConfig.FACEBOOK_PLACEMENT_ID);
			nativeAd.setAdListener(this);
			nativeAd.loadAd();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		CacheManager.nativeAds.add((NativeAd) ad);
	}

	@Override
	public void onAdClicked(Ad ad) {
		PenpenUtils.logDebug("ADcheckpoint", "facebook click");
	}
}
