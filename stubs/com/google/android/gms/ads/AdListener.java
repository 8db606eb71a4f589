/*
 * Stand-in for Google Mobile Ads (AdMob), com.google.android.gms.ads: only what the result
 * screen calls to show a banner. The banner is a plain placeholder; nothing leaves the machine.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
