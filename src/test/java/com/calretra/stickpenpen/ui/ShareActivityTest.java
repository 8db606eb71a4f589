/*
 * Drives ShareActivity, opened by shareWithCount with a score of 42, through Twitter and Tumblr
 * sharing against ShareServer. The first share on each service runs the OAuth path: a progress
 * dialog, ShareWebviewActivity on the authorization URL, its result returned to the share screen,
 * then a confirm dialog whose positive button posts. A token stored in PrefsStore skips straight
 * to the confirm dialog, so each test first clears both tokens. Token saves and posts finish
 * later, so their results are polled with waitFor.
 */
package com.calretra.stickpenpen.ui;

import static com.calretra.stickpenpen.ui.AppActivityTest.idle;
import static com.calretra.stickpenpen.ui.AppActivityTest.nextStarted;
import static com.calretra.stickpenpen.ui.AppActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calretra.stickpenpen.R;
import com.calretra.stickpenpen.config.AppConfig;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.calretra.stickpenpen.storage.PrefsStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import standin.ShareServer;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/** Sharing the score from the share screen as shareWithCount opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private static ShareServer server;
    private ShareActivity share;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test, so the endpoints are set once as system properties before
        // any share screen is built; the twitter4j properties point its REST and OAuth URLs at the
        // server, the tumblr ones its OAuth and API bases.
        server = new ShareServer(AppConfig.OAUTH_CALLBACK);
        String base = server.baseUrl();
        System.setProperty("twitter4j.restBaseURL", base + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
        System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
        System.setProperty("tumblr.oauthURL", base + "oauth/");
        System.setProperty("tumblr.apiURL", base + "v2/");
    }

    @Before
    public void openShareScreen() throws Exception {
        // Both tokens are cleared and polled until gone, so no test starts signed in.
        PrefsStore.clearTwitterToken();
        PrefsStore.clearTumblrToken();
        waitFor(() -> PrefsStore.getTwitterToken() == null && PrefsStore.getTumblrToken() == null);
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        PenpenUtils.shareWithCount(game, 42);
        // The share screen is built from the exact intent shareWithCount started, with 42 in its
        // content.
        share = Robolectric.buildActivity(ShareActivity.class, nextStarted()).setup().get();
    }

    private static Intent waitForWebView() throws Exception {
        // peekNextStartedActivity looks without removing, so the intent is still there for
        // nextStarted to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent webIntent = nextStarted();
        assertEquals(ShareWebviewActivity.class.getName(), webIntent.getComponent().getClassName());
        return webIntent;
    }

    /** Runs the web view on the authorization URL, acting as its browser, and returns its result. */
    private static ShareWebviewActivity authorize(Intent webIntent, boolean withVerifier) throws Exception {
        ShareWebviewActivity web = Robolectric.buildActivity(ShareWebviewActivity.class, webIntent).setup().get();
        HttpURLConnection page = (HttpURLConnection) new URL(webIntent.getStringExtra(ShareWebviewActivity.EXTRA_URL))
                .openConnection();
        // Redirects are not followed so the Location header can be read; it must point at the
        // OAuth callback.
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        assertTrue(callback.startsWith(AppConfig.OAUTH_CALLBACK));
        if (!withVerifier) {
            // Without a verifier, the callback keeps only what comes before &oauth_verifier.
            callback = callback.substring(0, callback.indexOf("&oauth_verifier"));
        }
        // The web view is the content frame's first child; its client must claim the callback URL
        // and finish the activity.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
        assertTrue(web.isFinishing());
        return web;
    }

    /** Signs in on the first share: progress, the authorization page, then the confirm of the share text. */
    private void signIn(int button) throws Exception {
        share.findViewById(button).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Intent webIntent = waitForWebView();
        ShareWebviewActivity web = authorize(webIntent, true);
        // The web activity's result intent is passed back to the share screen as its answer; the
        // confirm dialog appears only later, so it is polled for.
        shadowOf(share).receiveResult(webIntent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    private AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm must show the share text word for word.
        assertEquals(share.shareContent, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void post(AlertDialog confirm) {
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void twitterFirstShareSignsInAndPosts() throws Exception {
        // The share text carries the score passed to shareWithCount.
        assertTrue(share.shareContent.contains("42"));
        signIn(R.id.share_twitter);
        waitFor(() -> PrefsStore.getTwitterToken() != null);
        post(confirm());
        // The status the server received must contain the share text.
        waitFor(() -> server.statuses.contains(share.shareContent));
    }

    @Test
    public void twitterWithStoredTokenGoesStraightToConfirm() throws Exception {
        signIn(R.id.share_twitter);
        waitFor(() -> PrefsStore.getTwitterToken() != null);
        // A new screen on the same intent finds the token saved by the first sign-in; no web view
        // starts, and one more status is posted.
        share = Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup().get();
        share.findViewById(R.id.share_twitter).performClick();
        idle();
        AlertDialog confirm = confirm();
        assertNull(nextStarted());
        int before = server.statuses.size();
        post(confirm);
        waitFor(() -> server.statuses.size() == before + 1);
    }

    @Test
    public void tumblrSignsInOnceAndPostsToTheUsersBlog() throws Exception {
        signIn(R.id.share_tumblr);
        waitFor(() -> PrefsStore.getTumblrToken() != null);
        post(confirm());
        // Each server post ends with a colon, a space and the share text; the second share, using
        // the saved token, adds a second post with no web view.
        waitFor(() -> server.posts.size() == 1 && server.posts.get(0).endsWith(": " + share.shareContent));

        share = Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup().get();
        share.findViewById(R.id.share_tumblr).performClick();
        idle();
        AlertDialog confirm = confirm();
        assertNull(nextStarted());
        post(confirm);
        waitFor(() -> server.posts.size() == 2);
    }

    @Test
    public void callbackWithoutVerifierCancelsAndSavesNothing() throws Exception {
        share.findViewById(R.id.share_twitter).performClick();
        Intent webIntent = waitForWebView();
        ShareWebviewActivity web = authorize(webIntent, false);
        // The web view must report a cancel, which is then delivered to the share screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        shadowOf(share).receiveResult(webIntent, Activity.RESULT_CANCELED, null);
        // The short sleep and idle give any save time to happen, so a null token shows nothing was
        // stored.
        Thread.sleep(200);
        idle();
        assertNull(PrefsStore.getTwitterToken());
    }

    @Test
    public void refusedPostShowsShareFailed() throws Exception {
        // A token the server does not accept makes the post fail, which must end in the
        // share_failed toast.
        PrefsStore.saveTwitterToken(new AccessToken("7-unknown", "secret", 7L));
        waitFor(() -> PrefsStore.getTwitterToken() != null);
        share.findViewById(R.id.share_twitter).performClick();
        idle();
        post(confirm());
        waitFor(() -> share.getString(R.string.share_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void authorizationTimeoutDismissesProgress() throws Exception {
        // The Twitter client is replaced with one whose request token URL is oauth/gone on the
        // server, so the progress dialog stays up.
        share.twitter = new TwitterFactory(new ConfigurationBuilder()
                .setOAuthRequestTokenURL(server.baseUrl() + "oauth/gone").build()).getInstance();
        share.twitter.setOAuthConsumer(AppConfig.TWITTER_CONSUMER_KEY, AppConfig.TWITTER_CONSUMER_SECRET);
        share.findViewById(R.id.share_twitter).performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Moving the looper clock on 61 seconds runs the delayed timeout, which must dismiss the
        // progress dialog and show the timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(progress.isShowing());
        assertEquals("Authorization timeout, please try again later", ShadowToast.getTextOfLatestToast());
    }
}
