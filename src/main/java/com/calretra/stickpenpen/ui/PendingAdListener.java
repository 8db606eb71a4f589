package com.calretra.stickpenpen.ui;

import com.calretra.stickpenpen.cache.CacheManager;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.calretra.stickpenpen.storage.PrefsStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Keeps a loaded game ad in CacheManager.pendingAds under its request time, which is saved so that
 * AppActivity.refreshGameAd can drop the ad once it is an hour old.
 */
class PendingAdListener implements AdListener {

	final long requestTime;

	PendingAdListener(long requestTime) {
		this.requestTime = requestTime;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Keyed by request time, so two requests stamped in the same millisecond keep only the ad
		// that loads last.
		CacheManager.pendingAds.put(requestTime, (NativeAd) ad);
		// Saved only when a load succeeds. A failed request leaves the previous time in place.
		PrefsStore.saveLastRequestTime(requestTime);
	}

	@Override
	public void onAdClicked(Ad ad) {
		PenpenUtils.logDebug("ADcheckpoint", "game ad click");
	}
}
