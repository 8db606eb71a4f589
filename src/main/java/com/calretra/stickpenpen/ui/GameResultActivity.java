/*
 * Builds the result screen from the extras that AppActivityHandler puts in: the score texts, a
 * reveal when the round sets a record, and a flip-in of the score panel. When the ad extra is
 * true, it also adds an AdMob medium rectangle and native Facebook ads. onClick either ends the
 * screen with a result code or opens the rating dialog, whose option listeners call back into
 * setupDialog to swap the dialog's content.
 */
package com.calretra.stickpenpen.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretra.stickpenpen.R;
import com.calretra.stickpenpen.anim.FlipAnimation;
import com.calretra.stickpenpen.cache.CacheManager;
import com.calretra.stickpenpen.common.AdContext;
import com.calretra.stickpenpen.config.AppConfig;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * The result of a round: score, best score and the ads. Restart, home and share end it with
 * AppActivity's tags as result codes; back ends it with none, which AppActivity takes as home.
 */
public class GameResultActivity extends AdActivity implements View.OnClickListener {

	/**
	 * Height in pixels that the banner's container grows to once the banner loads.
	 */
	int pendingHeight;
	/**
	 * Created only when ads are allowed, so it stays null otherwise.
	 */
	AdView adView;
	ValueAnimator animator;
	View gameAdLayout;
	/**
	 * Cast to LinearLayout when adView is added to it.
	 */
	View admobContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_result);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.result_score)).setText(String.valueOf(intent.getIntExtra(
				AppActivity.KEY_SCORE, 0)));
		((TextView) findViewById(R.id.result_best)).setText(getString(R.string.best_score,
				intent.getIntExtra(AppActivity.KEY_MAX, 0)));
		if (intent.getBooleanExtra(AppActivity.KEY_BREAK_SCORE, false)) {
			View newBest = findViewById(R.id.result_new_best);
			newBest.setVisibility(View.VISIBLE);
			// The animator's value runs from 90 down to 0 over 600 ms. The animator is handed to a
			// runnable posted on the view, which runs on a later pass of the main looper, while
			// the animator itself starts at once.
			ValueAnimator reveal = ValueAnimator.ofInt(90, 0);
			reveal.setDuration(600L);
			newBest.post(new ResultViewRevealRunnable(this, newBest, reveal));
			reveal.start();
		}
		// The panel turns in about the x axis through its middle (it is 160dp high).
		FlipAnimation flip = new FlipAnimation(-90f, 0f,
				getResources().getDisplayMetrics().widthPixels / 2f, PenpenUtils.dpToPx(this, 80),
				300f, false);
		flip.setDuration(800L);
		flip.setInterpolator(new ResultInterpolator(this));
		findViewById(R.id.score_panel).startAnimation(flip);

		findViewById(R.id.result_restart).setOnClickListener(this);
		findViewById(R.id.result_home).setOnClickListener(this);
		findViewById(R.id.result_share).setOnClickListener(this);
		findViewById(R.id.result_rate).setOnClickListener(this);

		gameAdLayout = findViewById(R.id.game_ad_layout);
		admobContainer = findViewById(R.id.admob_container);
		// If the extra is missing it reads as false; then no AdView is made and no native ads are
		// added.
		if (intent.getBooleanExtra(AppActivity.KEY_AD_SUPPORTIVE, false)) {
			adView = new AdView(this);
			adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			adView.setAdUnitId(AppConfig.ADMOB_UNIT_ID);
			adView.setAdListener(new ResultAdListener(this));
			((LinearLayout) admobContainer).addView(adView);
			adView.loadAd(new AdRequest.Builder().build());

			LinearLayout nativeAds = (LinearLayout) findViewById(R.id.result_native_ads);
			// At most one pending game ad is shown: the first one the map's iteration yields. The
			// ad is not removed from pendingAds here.
			if (!CacheManager.pendingAds.isEmpty()) {
				NativeAd gameAd = CacheManager.pendingAds.values().iterator().next();
				gameAd.setImpressionListener(new FacebookImpressionListener(this));
				nativeAds.addView(renderNativeAd(this, gameAd, NativeAdView.Type.HEIGHT_300));
			}
			// The ads that collectAds returns are appended after the game ad, once the AdMob
			// request has been started.
			for (View view : collectAds(this, AdContext.Type.Facebook_Ad, null)) {
				nativeAds.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.result_restart:
			// Uses the same tag as AppActivityHandler's restart case.
			setResult(AppActivity.TAG_RESTART_GAME);
			finish();
			break;
		case R.id.result_home:
			setResult(AppActivity.TAG_BACK_HOME);
			finish();
			break;
		case R.id.result_share:
			setResult(AppActivity.TAG_SHARE);
			finish();
			break;
		// Rating does not end the screen. It opens the default dialog and wires its two options
		// and its cancel button; the option listeners get the window so that setupDialog can
		// replace its content.
		case R.id.result_rate:
			AlertDialog dialog = PenpenUtils.showDefaultDialog(this, R.layout.dialog_rate);
			Window window = dialog.getWindow();
			window.findViewById(R.id.rate_option_one).setOnClickListener(
					new ResultDialogOptionOneListener(this, window, dialog));
			window.findViewById(R.id.rate_option_two).setOnClickListener(
					new ResultDialogOptionTwoListener(this, window, dialog));
			window.findViewById(R.id.rate_cancel).setOnClickListener(
					new ResultDialogCancelListener(this, dialog));
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the rating dialog's answer to choice 1 (likes the game) or choice 2 (does not).
	 */
	void setupDialog(Window window, AlertDialog dialog, int choice) {
		// Any choice other than 1 gets the second layout. The listeners are set after
		// setContentView because the ids are looked up in the layout just installed.
		if (choice == 1) {
			window.setContentView(R.layout.dialog_rate_good);
			window.findViewById(R.id.rate_now).setOnClickListener(
					new ResultDialogLogCloseListener(this, dialog));
			window.findViewById(R.id.rate_close).setOnClickListener(
					new ResultDialogCloseListener(this, dialog));
		} else {
			window.setContentView(R.layout.dialog_rate_bad);
			window.findViewById(R.id.rate_now).setOnClickListener(
					new ResultDialogLogDismissListener(this, dialog));
			window.findViewById(R.id.rate_close).setOnClickListener(
					new ResultDialogDismissListener(this, dialog));
		}
	}
}
