package com.calretra.stickpenpen.ui;

import android.view.View;

import com.nineoldandroids.a.as;
import com.nineoldandroids.b.a_2;

/**
 * Sets the pivot to the view's center before attaching the updater; it needs measured sizes, so it
 * runs once layout has happened.
 */
class ResultViewRevealRunnable implements Runnable {

	final GameResultActivity parent;
	final View stub;
	final as anim;

	ResultViewRevealRunnable(GameResultActivity resultActivity, View view,
			as animator) {
		this.parent = resultActivity;
		this.stub = view;
		this.anim = animator;
	}

	@Override
	public void run() {

		a_2.b(stub, (float) (stub.getMeasuredWidth() / 2));
		a_2.c(stub, stub.getMeasuredHeight() / 2);

		anim.a(new ResultViewRevealUpdater(this));

	}

}
