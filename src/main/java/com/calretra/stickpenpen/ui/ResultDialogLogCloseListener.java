/*
 * Click handler that sends the user to rate the app through PenpenUtils.rateApp and then closes
 * the dialog.
 */
package com.calretra.stickpenpen.ui;

import android.app.AlertDialog;
import android.view.View;

import com.calretra.stickpenpen.storage.PenpenUtils;

class ResultDialogLogCloseListener implements View.OnClickListener {

	final GameResultActivity parent;
	final AlertDialog dialog;

	ResultDialogLogCloseListener(GameResultActivity resultActivity,
			AlertDialog alertDialog) {

		this.parent = resultActivity;
		this.dialog = alertDialog;

	}

	@Override
	public void onClick(View v) {
		// The rating step runs first with the activity as its argument, and the dialog is
		// dismissed only afterwards.
		PenpenUtils.rateApp(parent);
		dialog.dismiss();
	}

}
