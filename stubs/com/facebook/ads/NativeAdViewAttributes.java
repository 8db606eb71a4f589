/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this project
 * calls. A loaded ad has placeholder text and cover size; nothing leaves the machine.
 */
package com.facebook.ads;

public class NativeAdViewAttributes {
    int backgroundColor;
    int titleTextColor;
    int descriptionTextColor;
    int buttonBorderColor;
    int buttonTextColor;

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setDescriptionTextColor(int color) {
        descriptionTextColor = color;
    }

    public void setButtonBorderColor(int color) {
        buttonBorderColor = color;
    }

    public void setButtonTextColor(int color) {
        buttonTextColor = color;
    }
}
