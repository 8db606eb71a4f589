/*
 * Listens to an AdActivity's Facebook ads. A loaded ad makes the activity's ads visible, and a
 * click is only logged for debugging.
 */
package com.calretra.stickpenpen.ui;

import com.calretra.stickpenpen.storage.PenpenUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;

class AdActivityAdListener implements AdListener {

	final AdActivity parent;

	AdActivityAdListener(AdActivity parent) {
		this.parent = parent;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		parent.setAdVisible(true);
	}

	@Override
	public void onAdClicked(Ad ad) {
		PenpenUtils.logDebug("ADcheckpoint", "facebook click");
	}
}
