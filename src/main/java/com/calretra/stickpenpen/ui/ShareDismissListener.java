/*
 * When the share dialog is dismissed, it cancels the pending authorization timeout message 222 on
 * the share activity's handler.
 */
package com.calretra.stickpenpen.ui;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {

	final ShareActivity parent;

	ShareDismissListener(ShareActivity share) {

		this.parent = share;

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.handler.removeMessages(222);
	}

}
