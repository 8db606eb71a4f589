/*
 * Base activity for screens that show native Facebook ads. collectAds wraps each cached NativeAd
 * with listeners tied to this activity and inflates one view per ad. renderNativeAd instead uses
 * the SDK template renderer inside a bordered container. adType records the last requested ad
 * source, and adVisible is a plain flag exposed through its accessors.
 */
package com.calretra.stickpenpen.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calretra.stickpenpen.R;
import com.calretra.stickpenpen.cache.CacheManager;
import com.calretra.stickpenpen.common.AdCallback;
import com.calretra.stickpenpen.common.AdContext;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class AdActivity extends Activity {
	protected AdContext.Type adType = AdContext.Type.Other_Ad;
	protected final int adWidth = 120;
	protected final int adHeight = 110;
	/**
	 * Shared by every renderNativeAd call and recolored on each call, so all rendered ads get the
	 * same colors.
	 */
	private final NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();
	private boolean adVisible = false;

	/**
	 * Builds a vertical container that holds the SDK-rendered ad followed by a one-pixel divider.
	 * The whole container, not just the ad view, is registered for interaction with the ad.
	 */
	@SuppressLint("InlinedApi")
	protected View renderNativeAd(Context context, NativeAd nativeAd, NativeAdView.Type type) {
		LinearLayout adContainer = new LinearLayout(context);
		viewAttributes.setBackgroundColor(Color.WHITE);
		viewAttributes.setTitleTextColor(Color.argb(255, 78, 86, 101));
		viewAttributes.setDescriptionTextColor(Color.argb(255, 78, 86, 101));
		viewAttributes.setButtonBorderColor(Color.argb(255, 59, 89, 152));
		viewAttributes.setButtonTextColor(Color.argb(255, 59, 89, 152));
		View adView = NativeAdView.render(context, nativeAd, type,
				viewAttributes);
		adContainer.setOrientation(android.widget.LinearLayout.VERTICAL);
		adContainer.addView(adView);
		nativeAd.registerViewForInteraction(adContainer);
		adContainer.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_layout));
		View itemLayoutDivider = new View(context);
		// If the divider color resource is missing, the divider is still added, but without its
		// color or its one-pixel layout.
		try {
			itemLayoutDivider.setBackgroundColor(context.getResources()
					.getColor(R.color.divider_ad));
			itemLayoutDivider.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		adContainer.addView(itemLayoutDivider);
		return adContainer;
	}

	/**
	 * Returns one inflated view per ad in CacheManager.nativeAds when the type is Facebook_Ad, and
	 * an empty list for every other type. adType is updated in both cases. Each ad gets fresh
	 * listeners built on this activity, which replace any set earlier.
	 */
	@SuppressLint("InflateParams")
	protected List<View> collectAds(Context context, AdContext.Type type, final AdCallback callback) {
		List<View> views = new ArrayList<View>();
		if (type == AdContext.Type.Facebook_Ad) {
			for (NativeAd nativeAd : CacheManager.nativeAds) {
				AdListener adListener = new AdActivityAdListener(this);
				nativeAd.setAdListener(adListener);
				nativeAd.setImpressionListener(new AdActivityImpressionListener(this));
				views.add(PenpenUtils.inflateNativeAd(nativeAd, context));
			}
		}
		this.adType = type;
		return views;
	}

	public void setAdVisible(boolean adVisible) {
		this.adVisible = adVisible;
	}

	public boolean isAdVisible() {
		return adVisible;
	}

	@Override
	public void finish() {
		super.finish();
	}
}
