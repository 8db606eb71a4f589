/*
 * Exercises the storage and utility helpers under Robolectric: PrefsStore tokens and counters,
 * read back with waitFor rather than at once; Throttle windows; number, text, colour and bitmap
 * helpers; package, network and accessibility checks against the shadow package manager and
 * settings; the default dialog's width; URL and store launches; and thumbnail loading. install and
 * goOffline change the shadow environment for the asserts that follow in the same test.
 */
package com.calretra.stickpenpen.storage;

import static com.calretra.stickpenpen.ui.AppActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.calretra.stickpenpen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with the shadow package manager so that installed-package checks see it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * The network checks below treat a null active network as offline.
     */
    private void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void prefsStoreKeepsTokensAndCounts() throws Exception {
        PrefsStore.saveTwitterToken(new AccessToken("5-token", "secret", 5L));
        PrefsStore.saveTumblrToken(new org.scribe.model.Token("tumblr", "tsecret"));
        PrefsStore.saveEnterAppNumber(3);
        PrefsStore.saveLastRequestTime(1234L);
        PrefsStore.saveBestCount(9);
        // The getters are polled until every saved value reads back, rather than asserted right
        // after saving.
        waitFor(() -> PrefsStore.getTwitterToken() != null && PrefsStore.getTumblrToken() != null
                && PrefsStore.getEnterAppNumber() == 3 && PrefsStore.getLastRequestTime() == 1234L
                && PrefsStore.getBestCount() == 9);
        assertEquals("5-token", PrefsStore.getTwitterToken().getToken());
        assertEquals("secret", PrefsStore.getTwitterToken().getTokenSecret());
        assertEquals(5L, PrefsStore.getTwitterToken().getUserId());
        assertEquals("tsecret", PrefsStore.getTumblrToken().getSecret());

        // Clearing is checked by polling too; both getters must end up null.
        PrefsStore.clearTwitterToken();
        PrefsStore.clearTumblrToken();
        waitFor(() -> PrefsStore.getTwitterToken() == null && PrefsStore.getTumblrToken() == null);
    }

    @Test
    public void throttleGatesReportRepeatsInsideTheirOwnWindows() throws Exception {
        // Each gate's first call reports no repeat, and 50 ms later every gate reports one. About
        // 700 ms after the first call, only the 1200 gate still reports a repeat, while the 600
        // gate and both 300 variants do not.
        assertFalse(Throttle.isRapidRepeat600());
        assertFalse(Throttle.isRapidRepeat1200());
        assertFalse(Throttle.isRapidRepeatWithin(300));
        assertFalse(Throttle.isRapidRepeatWithinMillis(300L));
        Thread.sleep(50);
        assertTrue(Throttle.isRapidRepeat600());
        assertTrue(Throttle.isRapidRepeat1200());
        assertTrue(Throttle.isRapidRepeatWithin(300));
        assertTrue(Throttle.isRapidRepeatWithinMillis(300L));
        Thread.sleep(650);
        assertFalse(Throttle.isRapidRepeat600());
        assertTrue(Throttle.isRapidRepeat1200());
        assertFalse(Throttle.isRapidRepeatWithin(300));
        assertFalse(Throttle.isRapidRepeatWithinMillis(300L));
    }

    @Test
    public void numberAndTextHelpers() {
        // 37 × 9/5 + 32 = 98.6, and 98.6 converts back to 37.0. The tolerance of 0 requires exact
        // results.
        assertEquals(98.6, PenpenUtils.celsiusToFahrenheit(37, 1), 0);
        assertEquals(37.0, PenpenUtils.fahrenheitToCelsius(98.6, 1), 0);
        assertEquals("3.1", PenpenUtils.formatDecimal(3.14159));
        // 21 is expected to take "st" like 1, and 0 to have no suffix.
        assertEquals("1st 2nd 3rd 4th 21st 0", PenpenUtils.ordinalSuffix(1) + " " + PenpenUtils.ordinalSuffix(2) + " "
                + PenpenUtils.ordinalSuffix(3) + " " + PenpenUtils.ordinalSuffix(4) + " "
                + PenpenUtils.ordinalSuffix(21) + " " + PenpenUtils.ordinalSuffix(0));
        // The rating is random, so only its range is checked: 4.2 to 4.8 for 45.
        double rating = Double.parseDouble(PenpenUtils.randomRating(45));
        assertTrue(rating >= 4.2 && rating <= 4.8);
        // At 50, black and white blend to 127 in each channel. -5 is expected to give the first
        // colour and 120 the second.
        assertEquals(Color.rgb(127, 127, 127), PenpenUtils.blendColor(Color.BLACK, Color.WHITE, 50));
        assertEquals(Color.BLACK, PenpenUtils.blendColor(Color.BLACK, Color.WHITE, -5));
        assertEquals(Color.WHITE, PenpenUtils.blendColor(Color.BLACK, Color.WHITE, 120));
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp is expected as 16 × density + 0.5, cut to an int, which rounds to the nearest
        // pixel.
        assertEquals((int) (16 * density + 0.5f), PenpenUtils.dpToPx(context, 16));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // For a 4000 × 3000 image and a 1000 × 1000 target, the expected 3 equals 3000 / 1000, the
        // smaller of the two ratios. A target larger than the image expects 1.
        assertEquals(3, PenpenUtils.calculateInSampleSize(options, 1000, 1000));
        assertEquals(1, PenpenUtils.calculateInSampleSize(options, 5000, 5000));
        byte[] bytes = { 0, 1, (byte) 0xff };
        // The first call is expected to change the third byte, and a second call on the same array
        // to give back 0xff.
        assertEquals((byte) 0x91, PenpenUtils.xorBytes(bytes)[2]);
        assertEquals((byte) 0xff, PenpenUtils.xorBytes(bytes)[2]);
    }

    @Test
    public void packageAndDeviceChecks() {
        // No social app is installed at first. Once the package below is added, both
        // isPackageInstalled and isSocialAppInstalled see it.
        assertFalse(PenpenUtils.isSocialAppInstalled());
        install("com.instagram.android");
        assertTrue(PenpenUtils.isPackageInstalled(context, "com.instagram.android"));
        assertTrue(PenpenUtils.isSocialAppInstalled());

        // Being installed is not enough to be resolvable: the check turns true only after the
        // store component is added with a MAIN intent filter.
        assertFalse(PenpenUtils.isPackageResolvable(context, "com.android.vending"));
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(store, new IntentFilter(Intent.ACTION_MAIN));
        assertTrue(PenpenUtils.isPackageResolvable(context, "com.android.vending"));

        // The antivirus check follows the same pattern, using the package installed just below it.
        assertFalse(PenpenUtils.isAntivirusInstalled(context));
        install("com.zrgiu.antivirus");
        assertTrue(PenpenUtils.isAntivirusInstalled(context));
        assertEquals("1.0", PenpenUtils.getVersionName(context));

        // The shadow environment starts connected. After goOffline, only isNetworkAvailable is
        // checked again.
        assertTrue(PenpenUtils.isNetworkAvailable(context));
        assertTrue(PenpenUtils.isAnyNetworkConnected(context));
        goOffline();
        assertFalse(PenpenUtils.isNetworkAvailable(context));

        // The check turns true once the enabled flag is 1 and the colon-separated services list
        // holds an entry for this app's package, here the second of two.
        assertFalse(PenpenUtils.isAccessibilityServiceEnabled(context));
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:com.calretra.stickpenpen/.Service");
        assertTrue(PenpenUtils.isAccessibilityServiceEnabled(context));
    }

    @Test
    public void defaultDialogTakesFourFifthsOfTheScreenWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = PenpenUtils.showDefaultDialog(activity, R.layout.dialog_rate);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertTrue(dialog.isShowing());
        // The window is expected to be 80% of the display width, cut to an int. Its content is
        // dialog_rate, so rate_option_one is found.
        assertEquals((int) (size.x * 0.8f), dialog.getWindow().getAttributes().width);
        assertTrue(dialog.getWindow().findViewById(R.id.rate_option_one) != null);
    }

    @Test
    public void urlsOpenInTheBrowserAndTheStorePageNeedsANetwork() {
        // Launching from the application context is expected to add FLAG_ACTIVITY_NEW_TASK.
        PenpenUtils.openUrl(context, "https://example.com/");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/", browser.getDataString());
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With a network, the web store URL is expected rather than the market link, built from
        // the package with the suffix appended.
        PenpenUtils.openAppStorePage(context, "market://details?id=com.other", "com.other", "&ref=game");
        assertEquals("https://play.google.com/store/apps/details?id=com.other&ref=game",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Offline, no activity starts and the send_receive_error text appears as a toast.
        goOffline();
        PenpenUtils.openAppStorePage(context, "market://details?id=com.other", "com.other", "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(context.getString(R.string.send_receive_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thumbnailLoadsFromAFileAndNotFromAMissingPath() throws Exception {
        File image = new File(context.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 4 × 3 PNG written to the cache directory loads at full size. A missing file and an
        // empty path both give null.
        Bitmap thumbnail = PenpenUtils.loadThumbnail(context, image.getPath());
        assertEquals(4, thumbnail.getWidth());
        assertEquals(3, thumbnail.getHeight());
        assertNull(PenpenUtils.loadThumbnail(context, new File(context.getCacheDir(), "missing.png").getPath()));
        assertNull(PenpenUtils.loadThumbnail(context, ""));
    }
}
