/*
 * Animates the height of the result screen's ad container: on each animator frame it scales the
 * activity's pendingHeight by the animated fraction and writes the result into the container's
 * layout params.
 */
package com.calretra.stickpenpen.ui;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

class AdHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ResultAdListener adListener;

	AdHeightUpdateListener(ResultAdListener parent) {
		this.adListener = parent;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

		// The value is read back through its string form, so the animator must produce numbers
		// that Float.parseFloat accepts.
		float value = Float.parseFloat(animation.getAnimatedValue().toString());

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adListener.parent.admobContainer
				.getLayoutParams();

		// With a fraction of 0.5 and pendingHeight of 500 pixels, the height becomes 250.
		layoutParams.height = (int) (value * adListener.parent.pendingHeight);

		// Setting the params again makes the container lay out at the new height.
		adListener.parent.admobContainer.setLayoutParams(layoutParams);

	}

}
