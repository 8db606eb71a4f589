/*
 * Stand-in for the short name under which this project calls nineoldandroids' ValueAnimator:
 * every call is handed on to com.nineoldandroids.animation.ValueAnimator (nineoldandroids 2.4.0).
 */
package com.nineoldandroids.a;

import com.nineoldandroids.animation.ValueAnimator;

public class as {
    private final ValueAnimator animator;

    private as(ValueAnimator animator) {
        this.animator = animator;
    }

    /** ValueAnimator.ofInt */
    public static as a(int... values) {
        return new as(ValueAnimator.ofInt(values));
    }

    /** ValueAnimator.ofFloat */
    public static as b(float... values) {
        return new as(ValueAnimator.ofFloat(values));
    }

    /** setDuration */
    public as d(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** addUpdateListener */
    public void a(final az listener) {
        animator.addUpdateListener(animation -> listener.a(this));
    }

    /** start */
    public void a() {
        animator.start();
    }

    /** getAnimatedValue */
    public Object u() {
        return animator.getAnimatedValue();
    }
}
