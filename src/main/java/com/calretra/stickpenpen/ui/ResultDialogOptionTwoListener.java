/*
 * Click handler that hands the dialog and its window back to the result activity's setupDialog
 * with option 2.
 */
package com.calretra.stickpenpen.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

class ResultDialogOptionTwoListener implements View.OnClickListener {

	final GameResultActivity parent;
	final Window window;
	final AlertDialog dialog;

	ResultDialogOptionTwoListener(GameResultActivity resultActivity,
			Window dialogWindow, AlertDialog dialog) {

		this.parent = resultActivity;
		this.window = dialogWindow;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {

		// Nothing is dismissed here; what the dialog shows next is left to setupDialog.
		parent.setupDialog(window, dialog, 2);

	}

}
