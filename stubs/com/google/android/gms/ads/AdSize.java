/*
 * Stand-in for Google Mobile Ads (AdMob), com.google.android.gms.ads: only what the result
 * screen calls to show a banner. The banner is a plain placeholder; nothing leaves the machine.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
