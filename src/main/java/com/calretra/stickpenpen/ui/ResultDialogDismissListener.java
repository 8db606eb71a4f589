/*
 * Click handler that closes its alert dialog; it holds the result activity beside the dialog.
 */
package com.calretra.stickpenpen.ui;

import android.app.AlertDialog;
import android.view.View;

class ResultDialogDismissListener implements View.OnClickListener {

	final GameResultActivity parent;
	final AlertDialog dialog;

	ResultDialogDismissListener(GameResultActivity resultActivity,
			AlertDialog dialog) {
		this.parent = resultActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Any dismiss listener registered on the dialog runs as part of this call.
		dialog.dismiss();

	}

}
