package com.calretra.stickpenpen.ui;

import android.view.animation.Interpolator;

import com.calretra.stickpenpen.anim.Easing;

/**
 * Remaps 0..1 onto the second half of the easing curve, so motion starts fast and settles; input 0
 * gives 0, input 1 gives 1.
 */
class ResultInterpolator implements Interpolator {

	final GameResultActivity parent;

	ResultInterpolator(GameResultActivity parent) {
		this.parent = parent;
	}

	@Override
	public float getInterpolation(float input) {

		// Maps the input onto the second half of the easing curve and
		// rescales the result back to the 0..1 range.
		return (Easing.getInstance().ease(input / 2f + 0.5f, 1f) - 0.5f) * 2f;

	}

}
