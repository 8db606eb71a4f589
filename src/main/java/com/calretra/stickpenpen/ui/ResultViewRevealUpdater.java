package com.calretra.stickpenpen.ui;

import com.nineoldandroids.a.as;
import com.nineoldandroids.a.az;
import com.nineoldandroids.b.a_2;

/**
 * Applies each animated integer value to the stub through a_2.d.
 */
class ResultViewRevealUpdater implements az {

	final ResultViewRevealRunnable reveal;

	ResultViewRevealUpdater(ResultViewRevealRunnable parent) {
		this.reveal = parent;
	}

	@Override
	public void a(as animation) {

		// The animated value must print as an integer, or parseInt throws.
		int value = Integer.parseInt(animation.u().toString());

		a_2.d(reveal.stub, value);

	}

}
