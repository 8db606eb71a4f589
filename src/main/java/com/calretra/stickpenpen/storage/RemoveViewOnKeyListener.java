/*
 * Key listener that takes a view out of its window on the back key and cancels the pending removal
 * runnable on the given handler, so that runnable does not later try to remove the view again. Any
 * error from removal is printed and swallowed.
 */
package com.calretra.stickpenpen.storage;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

final class RemoveViewOnKeyListener implements View.OnKeyListener {
	final WindowManager windowManager;
	final View view;
	final Handler handler;
	final Runnable removeRunnable;

	RemoveViewOnKeyListener(
			WindowManager windowManager, View view, Handler handler,
			Runnable removeRunnable) {
		this.windowManager = windowManager;
		this.view = view;
		this.handler = handler;
		this.removeRunnable = removeRunnable;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			try {
				windowManager.removeView(view);
				handler.removeCallbacks(removeRunnable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the back event unconsumed for other handlers.
		return false;
	}

}
