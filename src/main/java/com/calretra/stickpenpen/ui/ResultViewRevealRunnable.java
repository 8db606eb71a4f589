/*
 * Prepares a view for a flip-style reveal: when run, it centres the view's pivot using its
 * measured size and attaches an updater that rotates it around the X axis on each frame.
 */
package com.calretra.stickpenpen.ui;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ResultViewRevealRunnable implements Runnable {

	final GameResultActivity parent;
	final View stub;
	final ValueAnimator anim;

	ResultViewRevealRunnable(GameResultActivity resultActivity, View view,
			ValueAnimator animator) {
		this.parent = resultActivity;
		this.stub = view;
		this.anim = animator;
	}

	@Override
	public void run() {

		// Measured sizes are nonzero only after a layout pass; integer division gives a
		// 201-pixel-wide view pivot X 100.
		ViewHelper.setPivotX(stub, stub.getMeasuredWidth() / 2);
		ViewHelper.setPivotY(stub, stub.getMeasuredHeight() / 2);

		anim.addUpdateListener(new ResultViewRevealUpdater(this));

	}

}
