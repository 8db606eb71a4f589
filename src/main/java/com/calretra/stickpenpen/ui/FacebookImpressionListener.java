/*
 * Reacts to a Facebook ad impression by logging a debug checkpoint and then clearing
 * CacheManager's pendingAds collection.
 */
package com.calretra.stickpenpen.ui;

import com.calretra.stickpenpen.cache.CacheManager;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;

class FacebookImpressionListener implements ImpressionListener {

	final GameResultActivity parent;

	FacebookImpressionListener(GameResultActivity resultActivity) {
		this.parent = resultActivity;
	}

	@Override
	public void onLoggingImpression(Ad paramAd) {
		PenpenUtils.logDebug("ADcheckpoint", "facebook Impression");
		// pendingAds is reached through the class, not this activity, so every reader of it sees
		// it emptied.
		CacheManager.pendingAds.clear();

	}

}
