/*
 * Touch listener that removes a view from its window on any touch and cancels the given handler's
 * pending removal runnable, so the view is not removed a second time later.
 */
package com.calretra.stickpenpen.storage;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class RemoveViewOnTouchListener implements View.OnTouchListener {
	final WindowManager windowManager;
	final View view;
	final Handler handler;
	final Runnable removeRunnable;

	RemoveViewOnTouchListener(
			WindowManager windowManager, View view, Handler handler,
			Runnable removeRunnable) {
		this.windowManager = windowManager;
		this.view = view;
		this.handler = handler;
		this.removeRunnable = removeRunnable;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			windowManager.removeView(view);
			handler.removeCallbacks(removeRunnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true consumes the touch. Failures from removal are printed and swallowed, so
		// they never leave the touch callback.
		return true;
	}

}
