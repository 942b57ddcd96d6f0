package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animates a panel's height from one value to another; the listener (one at a time, the last set)
 * gets every height on the way and the end height when it is reached.
 */
public class PanelAnimator {

    public interface Listener {
        void onHeightChanged(int height);

        void onEnd(int height);
    }

    private static final long DURATION = 300;

    private final ValueAnimator animator;
    private final int endHeight;
    private Listener listener;

    private PanelAnimator(int startHeight, int endHeight) {
        this.endHeight = endHeight;
        animator = ValueAnimator.ofInt(startHeight, endHeight).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    listener.onHeightChanged((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd(PanelAnimator.this.endHeight);
                }
            }
        });
    }

    public static PanelAnimator create(int startHeight, int endHeight) {
        return new PanelAnimator(startHeight, endHeight);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        animator.start();
    }
}
