/*
 * Builds AppActivity with Robolectric's full setup, draws its decor view into an ARGB bitmap of
 * the same size, and writes that bitmap as a PNG.
 */
package com.calretra.stickpenpen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calretra.stickpenpen.ui.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start example: launches the game's activity on the engine stand-in of stubs/ and saves
 * what it shows to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() runs the lifecycle through to visible, so the decor view has a size. A width or
        // height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screenshot.png");
    }
}
