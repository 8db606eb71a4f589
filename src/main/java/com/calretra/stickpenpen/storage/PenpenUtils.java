/*
 * Gathers the app's static helpers: temperature and number formatting, colour blending, bitmap
 * decoding and scaling, dialog sizing, native ad view building, store and URL launching, analytics
 * hits, and device, network and package queries. Most methods stand alone, but a few chain.
 * rateApp hands off to openPlayStore, which checks isPackageResolvable and falls back to openUrl.
 * showDefaultDialog goes through showLayoutDialog to sizeDialogWindow, and loadThumbnail decodes
 * through decodeSampledBitmap. Shared state lives outside the class: the isPlayStoreInstall flag
 * and the trackers map on StickPenpenApplication, plus the AppConfig switches that gate logging,
 * analytics and the extra feature. Several methods cast their Context to Activity, so they need an
 * Activity caller.
 */
package com.calretra.stickpenpen.storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calretra.stickpenpen.R;
import com.calretra.stickpenpen.StickPenpenApplication;
import com.calretra.stickpenpen.StickPenpenApplication.TrackerName;
import com.calretra.stickpenpen.config.AppConfig;
import com.calretra.stickpenpen.ui.ShareActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd.Image;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.TimingBuilder;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PenpenUtils {
    private static Map<String, Boolean> flagCache = new HashMap<>();

    /**
     * Applies F = 1.8·C + 32, then rounds half-up to the given scale. A negative scale rounds to
     * tens, hundreds and so on, so 37 with decimal -1 gives 98.6 and then 100.0.
     */
    public static double celsiusToFahrenheit(double f, int decimal) {
        f = 32.0D + 1.8D * f;
        // new BigDecimal(double) takes the exact binary value, so 37 °C gives 98.60000000000001
        // and, with one decimal, 98.6.
        f = (new BigDecimal(f)).setScale(decimal, RoundingMode.HALF_UP).doubleValue();
        return f;
    }

    /**
     * XOR with the mask flips the same bits each time, so applying it twice restores the input: 5
     * becomes 107, and 107 becomes 5 again.
     */
    public static int xorValue(int value) {
        return value ^ 110;
    }

    /**
     * Inverse of celsiusToFahrenheit with the same half-up rounding: 100 °F gives 37.777…, or 37.8
     * with one decimal. NaN or infinite input makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static double fahrenheitToCelsius(double f, int decimal) {
        f = (f - 32.0D) / 1.8D;
        f = (new BigDecimal(f)).setScale(decimal, RoundingMode.HALF_UP).doubleValue();
        return f;
    }

    /**
     * Runs one iteration of the shell top command and reads its output until a line holds a "User"
     * figure before its first '%' and a "System" figure after it. Returns their sum as a
     * whole-number percentage. Returns 0 when the process cannot start, no line matches, or a
     * figure is not an integer.
     */
    public static int getCpuUsage() {
        Process process = null;
        String result = "";
        String systemFigure = "";
        String userFigure = "";
        String[] userParts = null;
        String[] systemParts = null;
        String[] percentParts = null;
        BufferedReader in = null;

        try {
            process = Runtime.getRuntime().exec("top -n 1");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (process != null) {
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));

            try {
                while ((result = in.readLine()) != null) {
                    if (result.trim().length() < 1) {
                        continue;
                    } else {
                        // For a line like "User 12%, System 5%, IOW 0%", piece 0 is "User 12" and
                        // piece 1 is ", System 5". Splitting on the labels leaves "12" and "5", so
                        // the result is 17.
                        percentParts = result.split("%");
                        if (percentParts != null && percentParts.length >= 2) {
                            userParts = percentParts[0].split("User");
                            systemParts = percentParts[1].split("System");
                            if (systemParts != null && systemParts.length >= 2 && userParts != null && userParts.length >= 2) {
                                systemFigure = systemParts[1].trim();
                                userFigure = userParts[1].trim();
                                break;
                            }
                        }
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether reading succeeded or threw, so the child process is ended on every
                // path once it started.
                process.destroy();
            }
            int cpuUsed = 0;
            // An empty user figure means no line matched, and the method falls through to the
            // final return 0.
            if (!TextUtils.isEmpty(userFigure)) {
                try {
                    // Both figures are parsed in one expression. If either one is not an integer,
                    // cpuUsed keeps its 0.
                    cpuUsed = Integer.valueOf(userFigure.trim()).intValue() + Integer.valueOf(systemFigure.trim()).intValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return cpuUsed;
            }
        }
        return 0;
    }

    /**
     * Integer.parseInt reads the API level from its string form and throws NumberFormatException
     * if that text is not numeric.
     */
    private static boolean isSdkAtLeastFroyo() {
        Integer sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        return sdkVersion != null && sdkVersion.intValue() >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Rewrites the array in place and returns that same array. An entry like "MemFree: 123 kB"
     * becomes "123 kB", and entries without a colon are left alone. Only the text between the
     * first and second colon survives, so "a:b:c" becomes "b". An entry with nothing after its
     * colon yields a single split piece, and index 1 then throws.
     */
    private static String[] trimValues(String[] value) {
        for (int i = 0; i < value.length; i++) {
            if (value[i].contains(":")) {
                value[i] = value[i].split(":")[1].trim();
            }
        }
        return value;
    }

    /**
     * Masks each byte in place and returns the same array. Null and empty arrays come back
     * untouched, and a second call restores the original bytes.
     */
    public static byte[] xorBytes(byte[] values) {
        if (values == null || values.length == 0)
            return values;
        for (int i = 0; i < values.length; i++) {
            // The byte is sign-extended to int, but the cast back keeps only the low eight bits of
            // the XOR, so -1 (0xFF) becomes 0x91, which is -111.
            values[i] = (byte) xorValue(values[i]);
        }
        return values;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read call. Returns null when
     * the file cannot be opened, for example when the path does not exist.
     */
    private static byte[] readFileBytes(final String path) {
        byte[] buffer = null;
        File file = new File(path);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            buffer = new byte[fis.available()];
            fis.read(buffer);
            bos.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, unlike openUrl, so it relies on an Activity context. Any
     * exception, such as no installed app handling the URI, is swallowed.
     */
    private static void startViewIntent(Context context, String value) {
        try {
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * NEW_TASK lets a non-Activity context start the settings screen. NO_HISTORY and
     * EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recent-apps list once
     * the user leaves it.
     */
    private static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Any non-null active network counts as available; its connected state is not checked.
     * isAnyNetworkConnected checks the CONNECTED state instead.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * Interpolates each RGB channel linearly and truncates toward zero. Percent at or below 0, or
     * at or above 100, returns the matching input unchanged, alpha included. Blended results from
     * Color.rgb are always fully opaque.
     */
    public static int blendColor(int colorStart, int colorEnd, int percent) {
        int color = 0;
        int startR = Color.red(colorStart);
        int startG = Color.green(colorStart);
        int startB = Color.blue(colorStart);
        int endR = Color.red(colorEnd);
        int endG = Color.green(colorEnd);
        int endB = Color.blue(colorEnd);
        if (percent <= 0) {
            color = colorStart;
        } else if (percent >= 100) {
            color = colorEnd;
        } else {
            // Black to white at 50 gives 0 + (int)(255 × 0.5) = 127 for each channel, so the
            // result is (127, 127, 127).
            color = Color.rgb(startR + (int) ((endR - startR) * (percent / 100.0f)),
                    startG + (int) ((endG - startG) * (percent / 100.0f)), startB
                            + (int) ((endB - startB) * (percent / 100.0f)));
        }

        return color;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 16 dp at density 2.0 is
     * 32.5, which gives 32. At density 1.5, 15 dp is 22.5 + 0.5, which gives 23.
     */
    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets an application or service context launch the viewer. Parse and
     * launch failures are swallowed, so a missing browser does nothing.
     */
    public static void openUrl(Context context, String value) {
        try {
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Formats with exactly one fraction digit and no grouping, using DecimalFormat's default
     * half-even rounding, so 4.56 gives "4.6" and 12 gives "12.0".
     */
    public static String formatDecimal(double decimal) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("#####0.0");
        String strResult = decimalFormat.format(decimal);
        // Maps any ASCII or full-width comma in the result to a dot.
        if (strResult.contains("，") || strResult.contains(",")) {
            strResult = strResult.replaceAll(",", ".").replaceAll("，", ".");
        }
        return strResult;
    }

    /**
     * A last digit of 1, 2 or 3 outside the teens gets a special suffix, and 0 gets none. Every
     * other value gets "th", so 21 becomes "21st" and 11 "11th".
     */
    public static String ordinalSuffix(int day) {
        String[] suffixes = {"", "st", "nd", "rd", "th"};
        int unit = day / 10 % 10 == 1 ? 0 : day % 10; // the teens all take "th"
        // Traces: 112 gives 112/10 % 10 = 1, so unit is 0 and the result is "112th". 22 gives unit
        // 2, so "22nd". For -1, unit is -1 % 10 = -1, which matches no branch, so "-1th".
        if (day == 0) {
            return day + suffixes[0];
        } else if (unit == 1) {
            return day + suffixes[1];
        } else if (unit == 2) {
            return day + suffixes[2];
        } else if (unit == 3) {
            return day + suffixes[3];
        }
        return day + suffixes[4];
    }

    /**
     * Integer division drops the ones digit first, so 45 becomes 4. A random amount in [0.2, 0.8)
     * is then added, and the result is formatted to one decimal, giving "4.2" through "4.8".
     */
    public static String randomRating(int rate) {
        Double erate;
        rate /= 10;
        erate = rate + (Math.random() * (0.8 - 0.2) + 0.2);
        return formatDecimal(erate);
    }

    /**
     * Returns 0 or 1 depending on the current day of the week.
     */
    public static int dayParity() {
        // getDay counts Sunday as 0 and uses the local time zone, so Sunday and Saturday give 1,
        // Monday gives 0, Tuesday gives 1, and so on.
        return (new Date().getDay() + 1) % 2;
    }

    /**
     * Does nothing unless the AppConfig switch is on.
     */
    public static void startExtraFeature(Context context) {
        if (AppConfig.EXTRA_FEATURE_ENABLED) {
            ExtraFeature.start(context);
        }
    }

    /**
     * Opens the layout in a dialog sized to 80% of the screen width.
     */
    public static AlertDialog showDefaultDialog(Context context, int layoutId) {
        return showLayoutDialog(context, layoutId, 0.8f);
    }

    /**
     * Creates, shows and returns a dialog that closes on an outside touch. A negative widthRatio
     * keeps the window's default width, and ratios above 1 are clamped by sizeDialogWindow.
     */
    public static AlertDialog showLayoutDialog(Context context, int layoutId, float widthRatio) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() must come first, because an AlertDialog installs its own content when first
        // shown, which would replace a content view set earlier.
        dialog.show();
        // The cast in sizeDialogWindow means any call that reaches this branch needs an Activity
        // context.
        if (!(widthRatio < 0)) {
            WindowManager.LayoutParams dialogParam = sizeDialogWindow(context, dialog, widthRatio);
            dialog.getWindow().setAttributes(dialogParam);
        }

        dialog.getWindow().setContentView(layoutId);
        return dialog;
    }

    /**
     * Picks the larger whole-number shrink factor, then steps it down once per axis if that axis
     * would fall below its requested size. Example: 4000×3000 into 1000×1000 starts at max(4, 3) =
     * 4. The width gives 1000, which is not below 1000. The height gives 750, which is, so the
     * result is 3. A zero requested size makes the integer division throw ArithmeticException.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = Math.max(width / reqWidth, height / reqHeight);
        // An image already smaller than the request on both axes yields 0 here, and 1 means decode
        // at full size.
        if (inSampleSize == 0) {
            inSampleSize = 1;
        } else {
            if (inSampleSize > 1 && width > reqWidth) {
                if (width / inSampleSize < reqWidth)
                    inSampleSize--;
            }
            if (inSampleSize > 1 && height > reqHeight) {
                if (height / inSampleSize < reqHeight)
                    inSampleSize--;
            }
        }

        return inSampleSize;
    }

    /**
     * Chooses the market: scheme when the app records a store install, else the https page.
     * openPlayStore then opens the page in the store app if it resolves; otherwise it ignores this
     * URL and opens the https page in a browser.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        String googlePlayUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        String gpurl = StickPenpenApplication.isPlayStoreInstall ? "market://details?id=" + packageName : googlePlayUrl;
        openPlayStore(context, gpurl, packageName);
    }

    /**
     * The count fills a format argument in both the share text and its title. The cast requires an
     * Activity context, for the fade transition.
     */
    public static void shareWithCount(Context context, int count) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("content", context.getString(R.string.share_content, count));
        intent.putExtra("title", context.getString(R.string.share_title, count));
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Decodes a bitmap from a file descriptor at full size.
     *
     * @param deviceWidth  requested width (not used).
     * @param deviceHeight requested height (not used).
     * @param param        file descriptor of the image.
     * @return decoded bitmap, or null when the descriptor is null.
     */
    private static Bitmap decodeSampledBitmap(int deviceWidth, int deviceHeight, FileDescriptor param) {
        BitmapFactory.Options options = null;
        Bitmap bm = null;
        if (param != null) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight.
            // inSampleSize stays 1, so the next decode keeps the image's full resolution.
            BitmapFactory.decodeFileDescriptor(param, null, options);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bm = BitmapFactory.decodeFileDescriptor(param, null, options);
        }
        return bm;

    }

    /**
     * Scale bitmap.
     */
    private Bitmap scaleBitmap(Bitmap bm, float objWidth, float objHeight, float screenWidth, float screenHeight) {
        // Scales uniformly by the smaller of the two rounded-up screen-to-object ratios. Example:
        // a 400×1000 object on a 1080×1920 screen gives ceil(2.7) = 3 and ceil(1.92) = 2, so the
        // matrix scales by 2. For positive sizes a ratio below 1 rounds up to 1, so the result is
        // never shrunk.
        Matrix matrix = new Matrix();
        float scaleHeight, scaleWidth;
        scaleWidth = (float) Math.ceil(screenWidth / objWidth);
        scaleHeight = (float) Math.ceil(screenHeight / objHeight);

        if (scaleHeight > scaleWidth) {
            matrix.setScale(scaleWidth, scaleWidth);
        } else {
            matrix.setScale(scaleHeight, scaleHeight);
        }
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        return bm;
    }

    /**
     * Load optimized bitmap.
     */
    private Bitmap loadScaledBitmap(String fileString, float screenWidth, float screenHeight) {
        // Decodes the file with a sample size derived from the screen size, then enlarges it with
        // scaleBitmap when it came out smaller than the screen. Decode and stream errors are
        // printed, and the method carries on with whatever bitmap it has.
        int sampleWidth = 0;
        int sampleHeight = 0;
        Bitmap localBitmap;
        // A blank screen-sized bitmap is the fallback, returned when decoding yields null or the
        // file cannot be read.
        localBitmap = Bitmap.createBitmap((int) screenWidth, (int) (screenHeight), Bitmap.Config.ARGB_4444);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        try {
            InputStream is = new FileInputStream(fileString);
            BitmapFactory.decodeStream(is, null, opt);
            is.close();
            is = new FileInputStream(fileString);
            BitmapFactory.decodeStream(is, null, opt);
            is.close();
            is = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a 4000×3000 image on a 1080×1920 screen gives ceil(3.70) = 4 and ceil(1.56) =
        // 2. Both exceed 1, so the larger value, 4, becomes the sample size.
        sampleWidth = (int) Math.ceil((opt.outWidth) / screenWidth);
        sampleHeight = (int) Math.ceil((opt.outHeight) / screenHeight);
        // If either ratio is 1 or less, no subsampling happens and the image decodes at full size.
        if ((sampleWidth > 1) && (sampleHeight > 1)) {
            if (sampleHeight > sampleWidth)
                opt.inSampleSize = sampleHeight;
            else
                opt.inSampleSize = sampleWidth;
        }
        opt.inJustDecodeBounds = false;
        InputStream is;
        try {
            is = new FileInputStream(fileString);
            Bitmap decoded = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            is = null;
            if (decoded != null) {
                localBitmap = decoded;
            }
            // When the image fits the screen on both axes, the decoded bitmap is enlarged using
            // the source dimensions from the bounds pass.
            if (sampleWidth == 1 && sampleHeight == 1) {
                localBitmap = scaleBitmap(localBitmap, opt.outWidth, opt.outHeight, screenWidth, screenHeight);
            }
            // A second enlargement, based on the bitmap's actual size, runs if it is still
            // narrower and shorter than the screen.
            if (localBitmap.getWidth() < screenWidth && localBitmap.getHeight() < screenHeight) {
                localBitmap = scaleBitmap(localBitmap, localBitmap.getWidth(), localBitmap.getHeight(), screenWidth,
                        screenHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned bitmap is created from localBitmap with a null matrix, at the same
        // dimensions.
        return Bitmap.createBitmap(localBitmap, 0, 0, localBitmap.getWidth(), localBitmap.getHeight(), null, true);
    }

    /**
     * Inflates the ad layout without a parent, which the lint suppression permits, and fills in
     * the title, body, call-to-action and icon. It sizes the media view from the cover image and
     * registers three views as the ad's click targets. The media view's parent must be a
     * RelativeLayout for the layout-params cast.
     */
    @SuppressLint("InflateParams")
    public static View inflateNativeAd(final NativeAd nativeAd, final Context context) {
        View nativeAdView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);

        // Setting up native ad elements.
        View whole = nativeAdView.findViewById(R.id.layout_click_whole);
        ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.nativeAdMedia);
        View layoutCall = nativeAdView.findViewById(R.id.layout_call);
        TextView nativeAdCallToAction = (TextView) nativeAdView.findViewById(R.id.nativeAdCallToAction);
        View adChoices = nativeAdView.findViewById(R.id.adChoices);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        // Resize the media view.
        Image coverImage = nativeAd.getAdCoverImage();
        int coverWidth = coverImage.getWidth();
        int coverHeight = coverImage.getHeight();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int margin = dpToPx(context, 16);
        int mediaViewWidth = metrics.widthPixels - margin * 2;
        int screenHeight = metrics.heightPixels;
        RelativeLayout.LayoutParams mediaViewParams = (RelativeLayout.LayoutParams) nativeAdMedia.getLayoutParams();
        mediaViewParams.width = mediaViewWidth;
        // Keeps the cover's aspect ratio at the full content width, capped at a third of the
        // screen height. Example: a 1080×1920 screen at density 2 has a 32 px margin and a width
        // of 1016. A 1200×628 cover then gives 531, under the 640 cap. A zero cover width gives
        // Infinity, which the cap turns into 640.
        mediaViewParams.height = Math.min((int) (mediaViewWidth / (double) coverWidth * coverHeight), screenHeight / 3);

        mediaViewParams.leftMargin = margin;
        nativeAdMedia.setLayoutParams(mediaViewParams);

        // Setting the media view.
        nativeAdMedia.setNativeAd(nativeAd);

        // Register the clickable elements with the native ad.
        nativeAd.registerViewForInteraction(nativeAdView, Arrays.asList(layoutCall, whole, adChoices));

        return nativeAdView;
    }

    /**
     * Returns the dialog window's attributes with the width set to a fraction of the display width
     * and the gravity centred. The context must be an Activity. Below API 13 the deprecated
     * Display.getWidth is used, because getSize does not exist there.
     */
    @SuppressLint("NewApi")
    public static WindowManager.LayoutParams sizeDialogWindow(Context context, AlertDialog dialog, float percentage) {

        WindowManager.LayoutParams dialogParam;
        dialogParam = dialog.getWindow().getAttributes();
        int width;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            width = defaultDisplay.getWidth();
        } else {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }
        // A ratio more than 0.001 above 1, or a negative one, is treated as 1. So 0.8 on a 1080 px
        // display gives 864, and 1.0005 stays and gives 1080.
        if (percentage - 1 > 0.001f || percentage < 0) {
            percentage = 1;
        }
        dialogParam.width = (int) (width * percentage);
        dialogParam.gravity = Gravity.CENTER;
        return dialogParam;
    }

    /**
     * One task instance is shared by the touch listener, the key listener and the delayed post.
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread.
     */
    private static void attachDismissListeners(final WindowManager windowManager, final View view) {
        Handler handler = new Handler();
        final RemoveViewTask task = new RemoveViewTask(windowManager, view);

        view.setOnTouchListener(new RemoveViewOnTouchListener(windowManager, view, handler, task));

        // A view must be focusable in touch mode to receive key events, so without this line the
        // key listener would not fire.
        view.setFocusableInTouchMode(true);

        view.setOnKeyListener(new RemoveViewOnKeyListener(windowManager, view, handler, task));

        // Remove the view automatically after ten seconds.
        handler.postDelayed(task, 10000);
    }

    /**
     * Shows a toast and stops when there is no active network. Otherwise it targets the store app
     * directly when the app records a store install, or opens the https page with suffix appended.
     * Every exception is swallowed.
     */
    public static void openAppStorePage(Context context, String gpurl, String packageName, String suffix) {
        if (!isNetworkAvailable(context)) {
            Toast.makeText(context.getApplicationContext(), R.string.send_receive_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (StickPenpenApplication.isPlayStoreInstall) {
                    Uri uri = Uri.parse(gpurl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> infos = new ArrayList<ResolveInfo>();
                    String googlePlayStorePackageName = "com.android.vending";
                    infos = pm.queryIntentActivities(intent, 0);
                    // Starts one activity for each resolved entry from the store package. If none
                    // match, nothing opens, but the debug line is still logged.
                    for (int i = 0; i < infos.size(); i++) {
                        if (infos.get(i).activityInfo.packageName.equals(googlePlayStorePackageName)) {
                            intent.setComponent(
                                    new ComponentName(googlePlayStorePackageName, infos.get(i).activityInfo.name));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                    }
                    logDebug("AdCheckPoint", "Stick openWithGooglePlay URL:" + uri.toString());
                } else {
                    String url = "https://play.google.com/store/apps/details?id=" + packageName + suffix;
                    openUrl(context, url);
                    logDebug("AdCheckPoint", "Stick openBrowserWithUrl:" + url);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes to Logcat only when AppConfig.DEBUG_LOG is set; otherwise the call does nothing.
     */
    public static void logDebug(String tag, String message) {
        if (AppConfig.DEBUG_LOG) {
            Log.d(tag, message);
        }
    }

    /**
     * Chooses the store app by whether its package resolves, not by the install flag, and does no
     * network check. If resolution fails, url is ignored, and the https page for packageName opens
     * through openUrl.
     */
    public static void openPlayStore(Context context, String url, String packageName) {
        if (isPackageResolvable(context, "com.android.vending")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infos = new ArrayList<ResolveInfo>();
            String googlePlayStorePackageName = "com.android.vending";
            infos = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).activityInfo.packageName.equals(googlePlayStorePackageName)) {
                    intent.setComponent(
                            new ComponentName(googlePlayStorePackageName, infos.get(i).activityInfo.name));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            }
            logDebug("AdCheckPoint", "Stick openWithGooglePlay URL:" + uri.toString());
        } else {
            String url2 = "https://play.google.com/store/apps/details?id=" + packageName;
            openUrl(context, url2);
            logDebug("AdCheckPoint", "Stick openBrowserWithUrl:" + url2);
        }
    }

    /**
     * TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission. It is called once for
     * the null test and again to get the returned value.
     */
    public static String getDeviceId(Context c) {
        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceId = ((telephonyManager.getDeviceId() == null) ? "000000000000000"
                : telephonyManager.getDeviceId()).toString();
        return deviceId;
    }

    /**
     * Returns true when a package with a fixed name is installed; a NameNotFoundException gives
     * false.
     */
    public static boolean isAntivirusInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.zrgiu.antivirus", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Sends one event hit when analytics is enabled, and also writes it to the error log when
     * ANALYTICS_LOG is set.
     */
    public static void trackEvent(Context context, String category, String action, String label, long value) {
        if (AppConfig.ANALYTICS_ENABLED) {
            Tracker tracker;
            TrackerName trackerName = TrackerName.APP_TRACKER;
            // The first call for APP_TRACKER gets the tracker from the application, turns on
            // advertising ID collection and automatic activity tracking, and caches it in the
            // shared map. Later calls, from this method or trackTiming, reuse that cached tracker.
            if (!StickPenpenApplication.trackers.containsKey(trackerName)) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                tracker = StickPenpenApplication.getTracker(trackerName);
                tracker.enableAdvertisingIdCollection(true);
                tracker.enableAutoActivityTracking(true);
                StickPenpenApplication.trackers.put(trackerName, tracker);
            } else {
                tracker = StickPenpenApplication.trackers.get(trackerName);
            }

            if (tracker != null) {

                tracker.send(new EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value)
                        .build());
                if (AppConfig.ANALYTICS_LOG)
                    Log.e("GA Analyse", "GA category:  " + category + "\nGA action  :  " + action + "\nGA label   :  " + label
                            + "\nGA value   :  " + value);
            }
        }
    }

    /**
     * Same tracker setup and caching as trackEvent, but it sends a timing hit where value is the
     * measured time.
     */
    public static void trackTiming(Context context, String category, String timingName, String timingLabel,
                                   long value) {
        if (AppConfig.ANALYTICS_ENABLED) {
            Tracker tracker;
            TrackerName trackerName = TrackerName.APP_TRACKER;
            if (!StickPenpenApplication.trackers.containsKey(trackerName)) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                tracker = StickPenpenApplication.getTracker(trackerName);
                tracker.enableAdvertisingIdCollection(true);
                tracker.enableAutoActivityTracking(true);

                StickPenpenApplication.trackers.put(trackerName, tracker);
            } else {
                tracker = StickPenpenApplication.trackers.get(trackerName);
            }

            if (tracker != null) {

                // timingName is sent as the timing variable.
                tracker.send(new TimingBuilder().setCategory(category).setVariable(timingName).setLabel(timingLabel)
                        .setValue(value).build());
                if (AppConfig.ANALYTICS_LOG)
                    Log.e("GA Analyse", "GA category:  " + category + "\nGA value   :  " + value + "\nGA name  :  " + timingName
                            + "\nGA label   :  " + timingLabel);
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * ends in false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            if (context.getPackageManager().getApplicationInfo(packagename, 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    /**
     * Builds an intent restricted to the package, with no action, and returns true when the
     * package manager lists at least one activity for it.
     */
    public static boolean isPackageResolvable(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setPackage(packageName);

        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        return activities != null && activities.size() > 0;
    }

    /**
     * Uses the application-wide context and returns true if either of two fixed social app
     * packages is installed.
     */
    public static boolean isSocialAppInstalled() {
        boolean isFacebookInstalled = isPackageInstalled(StickPenpenApplication.getContext(), "com.facebook.katana");
        boolean isInstagramInstalled = isPackageInstalled(StickPenpenApplication.getContext(), "com.instagram.android");
        return isFacebookInstalled || isInstagramInstalled;
    }

    /**
     * Returns null for an empty path, a missing file or any decode or stream exception. The stream
     * stays open until decoding from its descriptor finishes.
     */
    public static Bitmap loadThumbnail(Context context, String path) {
        Bitmap bitmap = null;
        // 40 dp in pixels, rounded: density 2.0 gives 80.5, which becomes 80.
        int size = (int) (context.getResources().getDisplayMetrics().density * 40.0F + 0.5F);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    FileInputStream stream = new FileInputStream(file);
                    Bitmap decoded = decodeSampledBitmap(size, size, stream.getFD());
                    stream.close();
                    bitmap = decoded;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns an empty string if the package info lookup throws.
     */
    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;

        } catch (Exception e) {
        }

        return versionName;
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state, and false when the
     * ConnectivityManager service is null.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }

        NetworkInfo[] info = connMgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; ++i) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads the first line of /proc/meminfo and returns its second field, taken as kilobytes,
     * converted to bytes. Returns 0 on an empty file or an IOException.
     */
    private static long readTotalMemory() {
        long lTotalRAM = 0;
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            String totalMemory = in.readLine();
            if (totalMemory == null) {
                in.close();
                return lTotalRAM;
            }
            // "MemTotal:   2048000 kB" splits into ["MemTotal:", "2048000", "kB"], so the result
            // is 2048000 × 1024 = 2097152000.
            String[] result = totalMemory.split("\\s+");
            for (int i = 0; i < result.length; i++) {
                logDebug(totalMemory, result[i] + "\t");
            }
            // Integer.valueOf throws NumberFormatException if the field is not an int. Only
            // IOException is caught, so that exception reaches the caller.
            lTotalRAM = Integer.valueOf(result[1]).intValue();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (lTotalRAM * 1024);
    }

    /**
     * Returns true only when accessibility is globally on and some enabled service entry contains
     * this app's package name. A missing global setting leaves the flag at 0, which gives false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;

        try {
            accessibilityEnabled = android.provider.Settings.Secure
                    .getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            logDebug("accessibilitySwitch", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            logDebug("accessibilitySwitch",
                    "Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The enabled-services setting is a colon-separated list of component names, which the
        // splitter walks one entry at a time.
        if (accessibilityEnabled == 1) {
            logDebug("accessibilitySwitch", "***ACCESSIBILIY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessabilityService = mStringColonSplitter.next();

                    logDebug("accessibilitySwitch",
                            "-------------- > accessabilityService :: " + accessabilityService);
                    // This is a substring test, so an entry like "com.calretra.stickpenpen/.Svc"
                    // matches. So does any entry whose text contains the package name.
                    if (accessabilityService.contains(context.getPackageName())) {
                        logDebug("accessibilitySwitch",
                                "We've found the correct setting - accessibility is switched on!");

                        return true;
                    }
                }
            }
        } else {
            logDebug("accessibilitySwitch", "***ACCESSIBILIY IS DISABLED***");
        }
        return false;
    }
}
