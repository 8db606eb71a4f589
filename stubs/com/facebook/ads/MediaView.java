/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this project
 * calls. A loaded ad has placeholder text and cover size; nothing leaves the machine.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Shows the ad's cover as a plain block of its colour. */
public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(nativeAd.getAdCoverImage().color);
    }
}
