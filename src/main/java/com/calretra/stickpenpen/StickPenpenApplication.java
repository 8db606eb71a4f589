package com.calretra.stickpenpen;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.calretra.stickpenpen.config.AppConfig;
import com.calretra.stickpenpen.ui.GameAdReceiver;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Holds process-wide state that is set once in onCreate, before any activity is created.
 */
public class StickPenpenApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Set in onCreate, so getContext returns null until the application has been created.
	 */
	private static Context context;

	/**
	 * True when the Play Store installed the app; store links then use the market scheme.
	 */
	public static boolean isPlayStoreInstall;

	public static final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// The literal comes first, so a null installer name gives false rather than an exception.
		isPlayStoreInstall = "com.android.vending".equals(getPackageManager()
				.getInstallerPackageName(getPackageName()));
		// AppActivity.refreshGameAd sends "game_ad" when the next result screen needs an ad.
		registerReceiver(new GameAdReceiver(), new IntentFilter("game_ad"));
	}

	public static Context getContext() {
		return context;
	}

	public static Tracker getTracker(TrackerName trackerName) {
		return GoogleAnalytics.getInstance(context).newTracker(AppConfig.GA_TRACKING_ID);
	}
}
