package com.calretra.stickpenpen.config;

/**
 * Build switches and service keys. The ids and keys below are placeholders that a release
 * replaces with the app's own.
 */
public class AppConfig {
	/**
	 * These are compile-time constants, so changing one means rebuilding.
	 */
	public static final boolean DEBUG_LOG = false;
	public static final boolean ANALYTICS_ENABLED = true;
	public static final boolean ANALYTICS_LOG = false;
	public static final boolean EXTRA_FEATURE_ENABLED = false;

	public static final String FACEBOOK_PLACEMENT_ID = "FACEBOOK_PLACEMENT_ID";
	public static final String ADMOB_UNIT_ID = "ADMOB_UNIT_ID";
	public static final String GA_TRACKING_ID = "UA-00000000-0";

	public static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY";
	public static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET";
	public static final String TUMBLR_CONSUMER_KEY = "TUMBLR_CONSUMER_KEY";
	public static final String TUMBLR_CONSUMER_SECRET = "TUMBLR_CONSUMER_SECRET";
	/**
	 * Where the authorization pages send the verifier back; ShareWebviewActivity stops there.
	 */
	public static final String OAUTH_CALLBACK = "stickpenpen://oauth";
	/**
	 * Read once when AppConfig loads, and the "tumblr.apiURL" property overrides it. It must end
	 * in "/" because paths are appended to it directly.
	 */
	public static final String TUMBLR_API_URL = System.getProperty("tumblr.apiURL",
			"https://api.tumblr.com/v2/");
}
