/*
 * Stand-in for the short name under which this project calls nineoldandroids' ViewHelper: every
 * call is handed on to com.nineoldandroids.view.ViewHelper (nineoldandroids 2.4.0).
 */
package com.nineoldandroids.b;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class a_2 {

    /** setPivotX */
    public static void b(View view, float pivotX) {
        ViewHelper.setPivotX(view, pivotX);
    }

    /** setPivotY */
    public static void c(View view, float pivotY) {
        ViewHelper.setPivotY(view, pivotY);
    }

    /** setRotationX */
    public static void d(View view, float rotationX) {
        ViewHelper.setRotationX(view, rotationX);
    }
}
