/*
 * Stand-in for the cocos2d-x engine's activity. The engine's scenes are native code that is not
 * here: this shows a plain screen in their place. The round itself is kept by the stand-in native
 * library cocos2dcpp (stubs/jni/cocos2dcpp.c).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView scene = new TextView(this);
        scene.setText("Stick Penpen\n(cocos2d-x scene stand-in)");
        scene.setTextColor(Color.WHITE);
        scene.setTextSize(28);
        scene.setGravity(Gravity.CENTER);
        scene.setBackgroundColor(Color.rgb(40, 120, 200));
        setContentView(scene);
    }

    /**
     * Ends the round at the given score as the game does at game over: the native side keeps the
     * score, then calls AppActivity.IntentResult(). For tests and tries.
     */
    public static native void endRound(int score);
}
