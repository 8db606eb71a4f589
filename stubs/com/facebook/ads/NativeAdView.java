/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this project
 * calls. A loaded ad has placeholder text and cover size; nothing leaves the machine.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Renders an ad as a template of the given height, in the given colours. */
public class NativeAdView {

    public enum Type {
        HEIGHT_300(300);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(attributes.backgroundColor);
        float density = context.getResources().getDisplayMetrics().density;
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (type.heightDp * density)));

        TextView title = new TextView(context);
        title.setText(nativeAd.getAdTitle());
        title.setTextColor(attributes.titleTextColor);
        layout.addView(title);
        TextView body = new TextView(context);
        body.setText(nativeAd.getAdBody());
        body.setTextColor(attributes.descriptionTextColor);
        layout.addView(body);
        View cover = new View(context);
        cover.setBackgroundColor(nativeAd.getAdCoverImage().color);
        layout.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView button = new TextView(context);
        button.setText(nativeAd.getAdCallToAction());
        button.setTextColor(attributes.buttonTextColor);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) density, attributes.buttonBorderColor);
        button.setBackground(border);
        layout.addView(button);
        return layout;
    }
}
