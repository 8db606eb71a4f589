/*
 * Runnable that removes one view from its WindowManager and prints any failure instead of
 * throwing, so a run after the view is already gone does not crash the caller.
 */
package com.calretra.stickpenpen.storage;

import android.view.View;
import android.view.WindowManager;

final class RemoveViewTask implements Runnable {
	final WindowManager windowManager;
	final View view;

	RemoveViewTask(WindowManager windowManager, View view) {
		this.windowManager = windowManager;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			windowManager.removeView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
