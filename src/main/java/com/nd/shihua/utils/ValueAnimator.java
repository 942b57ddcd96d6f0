/*
 * Wraps an integer animation that either delegates to a platform ValueAnimator or steps its own
 * value on a UITimer, depending on the constructor used. Callers register an update listener and
 * an optional end listener, then call start; getAnimatedValue reads whichever source is active. In
 * timer mode the update listener must be set before start, because each tick calls it without a
 * null check.
 */
package com.nd.shihua.utils;

import android.animation.Animator;

public class ValueAnimator{
    private int value = 0;
    private int start = 0;
    private int end = 0;
    private boolean useSystem = false;
    private android.animation.ValueAnimator animator;
    private UITimer timer;
    private AnimatorUpdateListener mListener;
    private AnimatorListener animatorListener;

    /**
     * Timer mode: value starts at start and moves toward end once start is called.
     */
    public  ValueAnimator(int start, int end){
        this.useSystem = false;
        this.start = start;
        this.end = end;
        this.value = start;
        timer = new UITimer();

    }

    /**
     * Platform mode: values and timing come from the wrapped animator.
     */
    public ValueAnimator(android.animation.ValueAnimator animator) {
        this.animator = animator;
        this.useSystem = true;
    }

    public static ValueAnimator slideAnimator(int start, int end) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(start, end);

        return new ValueAnimator(animator);
    }

    /**
     * In platform mode each call registers another bridge, but every bridge forwards to the most
     * recently stored listener.
     */
    public void addUpdateListener(AnimatorUpdateListener listener) {
        mListener = listener;
        if (this.useSystem) {
            animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                    mListener.onAnimationUpdate(ValueAnimator.this);
                }
            });
        }
    }


    public void addListener(AnimatorListener listener){
        animatorListener = listener;
        if(useSystem){
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorListener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animation);
    }

    public interface AnimatorListener{
        void onAnimationEnd();
    }




    public int getAnimatedValue() {
        if (this.useSystem) {
            // The cast holds for animators built with ofInt, as in slideAnimator.
            return (Integer) animator.getAnimatedValue();
        } else {
            return value;
        }
    }


    public void start() {
        if (this.useSystem) {
            animator.start();
        } else {
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    // Moves about a fifteenth of the range per tick: 0 to 100 gives step 6,
                    // reaching 102 on tick 17, which is clamped to 100; a range of 10 gives 10/15
                    // = 0, raised to 1.
                    int step = Math.abs(end - start);

                    // at least one unit per tick so short ranges still reach the end
                    step = Math.max(1, step/15);

                    boolean  up = (end > start);
                    value = (up ? value + step : value - step);
                    boolean reachedEnd = (up ? value >= end : value <= end);
                    if (reachedEnd) {
                        value =end;
                        timer.cancel();
                        if(animatorListener !=null)
                            animatorListener.onAnimationEnd();
                    }

                    // On the final tick the end listener fires before this last update, which
                    // already reports the clamped end value.
                    mListener.onAnimationUpdate(ValueAnimator.this);
                }
            },5);
        }
    }
}
