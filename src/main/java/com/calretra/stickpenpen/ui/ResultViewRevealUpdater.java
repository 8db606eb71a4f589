/*
 * Drives the rotation of the stub held by a ResultViewRevealRunnable, one animator frame at a
 * time.
 */
package com.calretra.stickpenpen.ui;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Applies each animated integer value to the stub through ViewHelper.setRotationX.
 */
class ResultViewRevealUpdater implements ValueAnimator.AnimatorUpdateListener {

	final ResultViewRevealRunnable reveal;

	ResultViewRevealUpdater(ResultViewRevealRunnable parent) {
		this.reveal = parent;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

		// Integer.parseInt on the string form requires integer values; a float such as 12.5 would
		// throw NumberFormatException.
		int value = Integer.parseInt(animation.getAnimatedValue().toString());

		ViewHelper.setRotationX(reveal.stub, value);

	}

}
