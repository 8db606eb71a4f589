package com.calretra.stickpenpen.ui;

import android.view.View;

import com.calretra.stickpenpen.storage.PenpenUtils;
import com.google.android.gms.ads.AdListener;
import com.nineoldandroids.animation.ValueAnimator;

class ResultAdListener extends AdListener {

	final GameResultActivity parent;

	ResultAdListener(GameResultActivity parent) {
		this.parent = parent;
	}

	/**
	 * Called when the user is about to return to the application after
	 * clicking on an ad.
	 */
	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

	/**
	 * Called when an ad request failed.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		PenpenUtils.logDebug("ADcheckpoint", "admob Fail: " + errorCode);

	}

	/**
	 * Called when an ad is received.
	 */
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();

		PenpenUtils.logDebug("ADcheckpoint", "admob onAdloaded");

		// The target height is computed once; pendingHeight stays nonzero afterwards, so later loads
		// reuse 250dp instead of measuring again.
		if (parent.pendingHeight == 0) {
			parent.adView.measure(View.MeasureSpec.AT_MOST,
					View.MeasureSpec.AT_MOST);
			parent.pendingHeight = PenpenUtils.dpToPx(parent, 250f);
		}

		// One animator is built on first load and replayed on later loads, so listeners are not
		// stacked.
		if (parent.animator == null) {
			parent.animator = ValueAnimator.ofFloat(0f, 1f);
			parent.animator.setDuration(600L);
			parent.animator.addUpdateListener(new AdHeightUpdateListener(this));
		}

		parent.animator.start();

		// The layout is made visible only after an ad loads, so a failed request leaves it hidden.
		parent.gameAdLayout.setVisibility(View.VISIBLE);

	}

}
