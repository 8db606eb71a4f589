package com.calretra.stickpenpen.storage;

import android.content.Context;

/**
 * No file says what the extra feature is; AppConfig.EXTRA_FEATURE_ENABLED keeps it off, and this
 * holds only the call that PenpenUtils.startExtraFeature makes.
 */
class ExtraFeature {

	/**
	 * Does nothing and returns at once, whatever the context.
	 */
	static void start(Context context) {
	}
}
