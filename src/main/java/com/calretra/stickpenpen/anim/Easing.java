package com.calretra.stickpenpen.anim;

/**
 * Sine ease-in-out: slow at both ends, half way at half the duration.
 */
public class Easing {
    private static Easing instance = null;

    private Easing() {
    }

    public static Easing getInstance() {
        if (instance == null) {
            instance = new Easing();
        }
        return instance;
    }

    /**
     * @param t time elapsed, from 0 to d
     * @param d the duration
     * @return the progress, from 0 to 1
     */
    public float ease(float t, float d) {
        // Example: t = 0 gives 0, t = d/2 gives 0.5, t = d gives 1. A d of 0 gives NaN.
        return (float) (-0.5 * (Math.cos(Math.PI * t / d) - 1));
    }
}
