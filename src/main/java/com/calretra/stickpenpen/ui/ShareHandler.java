/*
 * Runs share-flow steps by message code: 111 shows progress and arms a 60-second timeout, 222 ends
 * it with a toast, 333 and 444 open share confirmations, 555 reports failure.
 */
package com.calretra.stickpenpen.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calretra.stickpenpen.R;

class ShareHandler extends Handler {

	final ShareActivity parent;

	ShareHandler(ShareActivity share) {
		// The no-argument Handler constructor binds to the creating thread's Looper, so that
		// thread needs one.
		super();
		this.parent = share;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 111:
			parent.showProgress();
			// The timeout stays queued until ShareDismissListener removes message 222; otherwise
			// it fires after 60000 ms.
			parent.handler.sendEmptyMessageDelayed(222, 60 * 1000);
			break;

		case 222:

			parent.dismissProgress();
			Toast.makeText(parent,
					"Authorization timeout, please try again later",
					Toast.LENGTH_LONG).show();

			break;

		case 333:

			parent.showShareConfirm(1, parent.shareContent);

			break;

		case 444:

			parent.showShareConfirm(2, parent.shareContent);

			break;

		case 555:

			Toast.makeText(parent, R.string.share_failed, Toast.LENGTH_LONG)
					.show();

			break;
		}
	}
}
