/*
 * Click handler that closes the alert dialog it was built with; the result activity is kept
 * alongside it.
 */
package com.calretra.stickpenpen.ui;

import android.app.AlertDialog;
import android.view.View;

class ResultDialogCancelListener implements View.OnClickListener {

	final GameResultActivity parent;
	final AlertDialog dialog;

	ResultDialogCancelListener(GameResultActivity resultActivity,
			AlertDialog alertDialog) {

		this.parent = resultActivity;
		this.dialog = alertDialog;

	}

	@Override
	public void onClick(View v) {
		// Dismissing also runs any dismiss listener set on the dialog.
		dialog.dismiss();
	}

}
