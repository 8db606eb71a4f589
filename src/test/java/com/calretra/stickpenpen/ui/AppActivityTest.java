/*
 * Exercises AppActivity as the game engine's callbacks reach it: Cocos2dxActivity.endRound starts
 * GameResultActivity, whose result goes back to the game through receiveResult, and static
 * AppActivity calls restart, go home, rate and exit. The result screen's score, best score, rating
 * dialog, Facebook and AdMob ad areas and analytics hits are checked through Robolectric shadows.
 * Work posted to the main looper runs only when idle is called, so each step that posts is
 * followed by idle before its effects are read. CacheManager's ad collections are static, so setUp
 * empties them, and best-score checks read the stored best first instead of assuming one.
 */
package com.calretra.stickpenpen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretra.stickpenpen.R;
import com.calretra.stickpenpen.StickPenpenApplication;
import com.calretra.stickpenpen.StickPenpenApplication.TrackerName;
import com.calretra.stickpenpen.cache.CacheManager;
import com.calretra.stickpenpen.storage.PenpenUtils;
import com.calretra.stickpenpen.storage.PrefsStore;
import com.facebook.ads.NativeAd;
import com.google.android.gms.analytics.Tracker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game round as the engine drives it through AppActivity, the result screen, its ads and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The store page that the rate action must open, both as a plain browser view and when a store
     * activity handles it.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.calretra.stickpenpen";
    /**
     * A fresh game activity for each test; key events, package installs and activity results are
     * delivered to it.
     */
    private AppActivity game;

    @Before
    public void setUp() {
        // The ad collections are static fields, so ads cached by an earlier test would upset the
        // size checks below, which expect exactly one entry.
        CacheManager.nativeAds.clear();
        CacheManager.pendingAds.clear();
        // setup() takes the activity through create, start and resume before the test uses it.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Runs every task already due on the main looper; posted callbacks such as ad loads and
     * activity starts happen only here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for work that finishes off the main looper: up to 500 rounds of a 20 ms sleep plus an
     * idle, about 10 seconds in all, and then fails the test if the condition still does not hold.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Takes and removes the next activity intent the application started, or null when none is
     * queued, so each call sees a different start.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Ends a round at the score as the engine does at game over, and returns the result screen's intent. */
    private Intent endRound(int score) {
        Cocos2dxActivity.endRound(score);
        // Idling first lets any posted start of the result screen happen before the queue is read.
        idle();
        Intent intent = nextStarted();
        // Fails early if the round end started anything other than the result screen.
        assertEquals(GameResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds the result screen from the intent the round end produced, so it sees what the game
     * put in it.
     */
    private static GameResultActivity showResult(Intent intent) {
        return Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
    }

    /**
     * Returns a TextView's text, or treats any other view as a ViewGroup and joins its children's
     * text, which is how ad templates and dialog decor views are searched.
     */
    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : shadowOf((ViewGroup) view).innerText();
    }

    /**
     * Registers a package with the shadow package manager so that checks for whether it is
     * installed find it; no activities are added with it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    @Test
    public void startsWithNativeLibraryAndApplicationContext() {
        assertSame(RuntimeEnvironment.getApplication(), StickPenpenApplication.getContext());
        AppActivity.restartGame();
        assertEquals(0, AppActivity.getScore());
    }

    @Test
    public void roundEndShowsResultAndSavesOnlyANewBest() {
        // The stored best is read first so the test holds whatever it starts from; with a best of
        // 20, a round of 30 must save 30 and count one more best, and a later 23 must leave both
        // unchanged.
        int best = PrefsStore.getGameMaxScore();
        int bestCount = PrefsStore.getBestCount();
        GameResultActivity result = showResult(endRound(best + 10));
        assertEquals(String.valueOf(best + 10), text(result.findViewById(R.id.result_score)));
        assertEquals("Best: " + (best + 10), text(result.findViewById(R.id.result_best)));
        View mark = result.findViewById(R.id.result_new_best);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(0f, mark.getRotationX(), 0f);
        assertEquals(best + 10, PrefsStore.getGameMaxScore());
        assertEquals(bestCount + 1, PrefsStore.getBestCount());

        // A lower score still shows as the round's score, but the best line keeps the earlier best
        // and the mark is hidden.
        result = showResult(endRound(best + 3));
        assertEquals(String.valueOf(best + 3), text(result.findViewById(R.id.result_score)));
        assertEquals("Best: " + (best + 10), text(result.findViewById(R.id.result_best)));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.result_new_best).getVisibility());
        assertEquals(best + 10, PrefsStore.getGameMaxScore());
        assertEquals(bestCount + 1, PrefsStore.getBestCount());
    }

    @Test
    public void resultButtonsRestartGoHomeOrShareAndBackGoesHome() {
        // The 0 entry stands for no button and takes the back-press path; each pass plays a full
        // round so the game is in the result state again.
        for (int button : new int[] { R.id.result_restart, R.id.result_home, R.id.result_share, 0 }) {
            Intent intent = endRound(12);
            assertTrue(AppActivity.isStartResult);
            GameResultActivity result = showResult(intent);
            if (button == 0) {
                result.onBackPressed();
            } else {
                result.findViewById(button).performClick();
            }
            assertTrue(result.isFinishing());
            // Hands the result screen's result code back to the game as the answer to the intent
            // it started, which is how the game learns the choice and clears isStartResult.
            shadowOf(game).receiveResult(intent, shadowOf(result).getResultCode(), null);
            idle();
            assertFalse(AppActivity.isStartResult);
            // Sharing keeps the score so ShareActivity can put it in its content; every other
            // choice resets the score to 0.
            if (button == R.id.result_share) {
                Intent share = nextStarted();
                assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
                assertTrue(share.getStringExtra("content").contains("12"));
                assertEquals(12, AppActivity.getScore());
            } else {
                assertEquals(0, AppActivity.getScore());
            }
        }
    }

    @Test
    public void gameCallsGoHomeRestartRateAndExit() {
        // Each game call follows a round of 9, so a reset to 0 is visible.
        endRound(9);
        AppActivity.backToHomePage();
        idle();
        assertEquals(0, AppActivity.getScore());
        endRound(9);
        AppActivity.restart();
        idle();
        assertEquals(0, AppActivity.getScore());

        // With nothing registered to handle the store link, rate sends a plain view intent with no
        // target component.
        AppActivity.rate();
        idle();
        Intent browser = nextStarted();
        assertEquals(STORE_URL, browser.getDataString());
        assertNull(browser.getComponent());

        // Registering com.android.vending with an activity that takes https views and the main
        // action makes rate address that activity directly with the same URL.
        install("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("https");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(store, view);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(store, new IntentFilter(Intent.ACTION_MAIN));
        AppActivity.rate();
        idle();
        Intent market = nextStarted();
        assertEquals(STORE_URL, market.getDataString());
        assertEquals(store, market.getComponent());

        // exitGame must finish the game activity once its posted work runs.
        AppActivity.exitGame();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void keysOnTheGameScreen() {
        // The round ends without idling or reading the result intent; the first back press must be
        // consumed and reset both score and result state.
        Cocos2dxActivity.endRound(5);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals(0, AppActivity.getScore());
        assertFalse(AppActivity.isStartResult);

        // A second back, with no round pending, asks for a confirming press instead of leaving at
        // once.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());

        // The music stream is set to 5 so each volume key is seen to move it by exactly one step,
        // to 6 and back to 5.
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void ratingDialogChoicesRateOrClose() {
        GameResultActivity result = showResult(endRound(3));
        // Each row holds the option to click, the string the dialog must then show and the closing
        // button; the cancel row has zeros, so it skips the second click and expects nothing
        // started.
        int[][] paths = { { R.id.rate_option_one, R.string.rate_good, R.id.rate_now },
                { R.id.rate_option_two, R.string.rate_bad, R.id.rate_now },
                { R.id.rate_option_one, R.string.rate_good, R.id.rate_close },
                { R.id.rate_option_two, R.string.rate_bad, R.id.rate_close }, { R.id.rate_cancel, 0, 0 } };
        for (int[] path : paths) {
            // The dialog is reopened from the rate button on each pass, so every path starts from
            // a fresh dialog.
            result.findViewById(R.id.result_rate).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getWindow().findViewById(path[0]).performClick();
            if (path[1] != 0) {
                assertTrue(text(dialog.getWindow().getDecorView()).contains(result.getString(path[1])));
                dialog.getWindow().findViewById(path[2]).performClick();
            }
            assertFalse(dialog.isShowing());
            Intent started = nextStarted();
            // Only rate_now opens the store page; close and cancel just dismiss.
            if (path[2] == R.id.rate_now) {
                assertEquals(STORE_URL, started.getDataString());
            } else {
                assertNull(started);
            }
        }
    }

    @Test
    public void cachedFacebookAdIsListedOnTheResultScreen() {
        // The loaded ad reaches its listener through the main looper, so idle is needed before
        // exactly one cached ad can be counted.
        AppActivity.loadFacebook();
        idle();
        assertEquals(1, CacheManager.nativeAds.size());
        GameResultActivity result = showResult(endRound(4));
        idle();
        // The cached ad is rendered as the first child of the native ad list, with the same title.
        View ad = ((ViewGroup) result.findViewById(R.id.result_native_ads)).getChildAt(0);
        assertEquals(CacheManager.nativeAds.get(0).getAdTitle(), text(ad.findViewById(R.id.nativeAdTitle)));
        assertTrue(result.isAdVisible());
    }

    @Test
    public void gameAdWaitsForTheNextResultAndItsImpressionEmptiesTheWait() throws Exception {
        // With the package com.facebook.katana installed, a round end is expected to request an ad
        // that waits in pendingAds under its request time.
        install("com.facebook.katana");
        endRound(4);
        idle();
        assertEquals(1, CacheManager.pendingAds.size());
        // The single key is the request time; its save to PrefsStore is polled for because it does
        // not appear at once.
        long requestTime = CacheManager.pendingAds.keySet().iterator().next();
        waitFor(() -> PrefsStore.getLastRequestTime() == requestTime);

        NativeAd gameAd = CacheManager.pendingAds.get(requestTime);
        // The next result screen shows the waiting ad as its only list entry.
        GameResultActivity result = showResult(endRound(5));
        ViewGroup ads = (ViewGroup) result.findViewById(R.id.result_native_ads);
        assertEquals(1, ads.getChildCount());
        assertTrue(text(ads).contains(gameAd.getAdTitle()));
        // NativeAd posts its impression to the view when the ad is registered; once that runs, the
        // ad must no longer be pending.
        idle();
        assertTrue(CacheManager.pendingAds.isEmpty());
    }

    @Test
    public void gameAdOlderThanAnHourIsDropped() throws Exception {
        // An ad is seeded under key 1 with a last request time 61 minutes back, 3,660,000 ms, just
        // past an hour.
        CacheManager.pendingAds.put(1L, new NativeAd(game, "stale"));
        long hourAgo = System.currentTimeMillis() - 61 * 60 * 1000;
        PrefsStore.saveLastRequestTime(hourAgo);
        waitFor(() -> PrefsStore.getLastRequestTime() == hourAgo);
        GameResultActivity result = showResult(endRound(2));
        // The round end drops the stale ad instead of showing it, so the ad list stays empty.
        assertTrue(CacheManager.pendingAds.isEmpty());
        assertEquals(0, ((ViewGroup) result.findViewById(R.id.result_native_ads)).getChildCount());
    }

    @Test
    public void admobBannerGrowsItsContainerAndShowsTheAdArea() {
        GameResultActivity result = showResult(endRound(1));
        idle();
        // Moving the looper clock on one second runs delayed banner work that idle alone would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The container must be 250 dp tall in pixels for this screen's density, and gameAdLayout
        // must be visible with it.
        assertEquals(PenpenUtils.dpToPx(result, 250), result.admobContainer.getLayoutParams().height);
        assertEquals(View.VISIBLE, result.gameAdLayout.getVisibility());
    }

    @Test
    public void analyticsHitsGoThroughOneTracker() {
        // The event hit and the timing hit must use the same APP_TRACKER instance, which
        // trackTiming must not replace.
        AppActivity.sendGameGAtrackers("game", "over", "score 3");
        Tracker tracker = StickPenpenApplication.trackers.get(TrackerName.APP_TRACKER);
        PenpenUtils.trackTiming(game, "scene", "load", "menu", 120L);
        assertSame(tracker, StickPenpenApplication.trackers.get(TrackerName.APP_TRACKER));
        // Both hits are logged under the GAv4 tag in order, event first, each with its parameters
        // sorted by name.
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        assertEquals(2, hits.size());
        assertTrue(hits.get(0).msg.contains("&ea=over, &ec=game, &el=score 3, &ev=0, &t=event"));
        assertTrue(hits.get(1).msg.contains("&t=timing, &utc=scene, &utl=menu, &utt=120, &utv=load"));
    }
}
