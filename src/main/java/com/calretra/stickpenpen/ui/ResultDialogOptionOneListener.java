/*
 * Click handler that asks the result activity to reconfigure the given dialog and its window for
 * option 1 through setupDialog.
 */
package com.calretra.stickpenpen.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

class ResultDialogOptionOneListener implements View.OnClickListener {

	final GameResultActivity parent;
	final Window window;
	final AlertDialog dialog;

	ResultDialogOptionOneListener(GameResultActivity resultActivity,
			Window dialogWindow, AlertDialog dialog) {
		this.parent = resultActivity;
		this.window = dialogWindow;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// The dialog is not dismissed here; setupDialog receives it together with its window.
		parent.setupDialog(window, dialog, 1);

	}

}
