/*
 * Stand-in for scribe's TumblrApi (scribe 1.3.7 has no getServiceInstance(), which the Tumblr
 * tasks call). The OAuth host comes from the system property "tumblr.oauthURL", so tests and runs
 * can point it at this machine.
 */
package org.scribe.builder.api;

import com.calretra.stickpenpen.config.AppConfig;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

public class TumblrApi extends DefaultApi10a {
    private static final String OAUTH_URL = System.getProperty("tumblr.oauthURL", "https://www.tumblr.com/oauth/");

    /** A service signed with the app's Tumblr key and secret, calling back to the app. */
    public static OAuthService getServiceInstance() {
        return new ServiceBuilder().provider(TumblrApi.class).apiKey(AppConfig.TUMBLR_CONSUMER_KEY)
                .apiSecret(AppConfig.TUMBLR_CONSUMER_SECRET).callback(AppConfig.OAUTH_CALLBACK).build();
    }

    @Override
    public String getRequestTokenEndpoint() {
        return OAUTH_URL + "request_token";
    }

    @Override
    public String getAccessTokenEndpoint() {
        return OAUTH_URL + "access_token";
    }

    @Override
    public String getAuthorizationUrl(Token requestToken) {
        return OAUTH_URL + "authorize?oauth_token=" + requestToken.getToken();
    }
}
