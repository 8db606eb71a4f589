/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this project
 * calls. A loaded ad has placeholder text and cover size; nothing leaves the machine.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    private AdListener adListener;
    private ImpressionListener impressionListener;
    private boolean impressionLogged;

    /**
     * The context and placement id are ignored here; in the SDK the placement decides which ad is
     * served.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    /** The ad loads at once and reaches the listener on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    public String getAdTitle() {
        return "Sample ad";
    }

    public String getAdBody() {
        return "Placeholder ad text";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(59, 89, 152), 128, 128);
    }

    public Image getAdCoverImage() {
        return new Image(Color.rgb(120, 170, 220), 1200, 628);
    }

    /**
     * Fills the view with a plain colour here; the SDK downloads the image into the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setBackgroundColor(image.color);
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /** Clicks on the views reach the ad listener; the impression is logged once the view shows. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
        }
        view.post(() -> {
            if (!impressionLogged && impressionListener != null) {
                impressionLogged = true;
                impressionListener.onLoggingImpression(this);
            }
        });
    }

    public static class Image {
        final int color;
        private final int width;
        private final int height;

        Image(int color, int width, int height) {
            this.color = color;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
