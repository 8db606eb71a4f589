/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this project
 * calls. A loaded ad has placeholder text and cover size; nothing leaves the machine.
 */
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
