package com.calretra.stickpenpen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calretra.stickpenpen.config.AppConfig;
import com.facebook.ads.NativeAd;

/**
 * Receives "game_ad" from AppActivity.refreshGameAd and loads the ad that the next result screen
 * shows.
 */
public class GameAdReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NativeAd nativeAd = new NativeAd(context, AppConfig.FACEBOOK_PLACEMENT_ID);
		// The stamp is the time of the request, not of the load. PendingAdListener stores the ad
		// under it.
		nativeAd.setAdListener(new PendingAdListener(System.currentTimeMillis()));
		nativeAd.loadAd();
	}
}
