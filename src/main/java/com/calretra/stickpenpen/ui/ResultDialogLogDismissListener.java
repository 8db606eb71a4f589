/*
 * Click handler that starts the app rating flow with the result activity and then dismisses its
 * dialog.
 */
package com.calretra.stickpenpen.ui;

import android.app.AlertDialog;
import android.view.View;

import com.calretra.stickpenpen.storage.PenpenUtils;

class ResultDialogLogDismissListener implements View.OnClickListener {

	final GameResultActivity parent;
	final AlertDialog dialog;

	ResultDialogLogDismissListener(GameResultActivity resultActivity,
			AlertDialog dialog) {
		this.parent = resultActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Rating comes before dismissal, so the activity is passed while the dialog is still
		// showing.
		PenpenUtils.rateApp(parent);
		dialog.dismiss();

	}

}
