package com.calretra.stickpenpen.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;

/**
 * Marks the activity's ads as seen once one of them logs an impression.
 */
class AdActivityImpressionListener implements ImpressionListener {

	final AdActivity parent;

	AdActivityImpressionListener(AdActivity parent) {
		this.parent = parent;
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		// Same call as AdActivityAdListener.onAdLoaded, so either event makes the ads visible.
		parent.setAdVisible(true);
	}
}
