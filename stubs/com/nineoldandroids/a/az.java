/*
 * Stand-in for the short name of nineoldandroids' ValueAnimator.AnimatorUpdateListener, called by
 * as (its onAnimationUpdate).
 */
package com.nineoldandroids.a;

public interface az {
    void a(as animation);
}
