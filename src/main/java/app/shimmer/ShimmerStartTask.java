/*
 * Starts a shimmer sweep on a view that implements Shimmerable by animating its gradientX property
 * across the view's width, using the timing in a shared config. Start and end positions are read
 * from getWidth when run executes, so it needs to run after layout; a width of zero gives a sweep
 * from 0 to 0. The animator is stored in the config while it runs. On end, a listener clears the
 * shimmering flag, requests a redraw and nulls the stored animator.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ShimmerStartTask implements Runnable {

    public final ShimmerAnimationConfig config;

    public final View view;

    public ShimmerStartTask(ShimmerAnimationConfig shimmerAnimationConfig, View targetView)
    {
        config = shimmerAnimationConfig;
        view = targetView;
    }

    public void run()
    {
        ((Shimmerable)view).setShimmering(true);
        float startX = 0.0F;
        // Example: with a width of 300, the default direction sweeps from 0 to 300, and direction
        // 1 sweeps from 300 to 0.
        float endX = view.getWidth();
        // Direction 1 moves the gradient from the right edge to the left
        if (config.direction == 1)
        {
            startX = view.getWidth();
            endX = 0.0F;
        }
        // ObjectAnimator finds a setGradientX(float) setter on the view by the property name and
        // calls it on each frame.
        config.animator = ObjectAnimator.ofFloat(view, "gradientX", startX, endX);
        config.animator.setRepeatCount(config.repeatCount);
        config.animator.setDuration(config.duration);
        config.animator.setStartDelay(config.startDelay);
        config.animator.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator)
            {
            }

            public void onAnimationEnd(Animator animator)
            {
                ((Shimmerable)view).setShimmering(false);
                // Schedules a redraw so the view repaints with the shimmering flag already
                // cleared.
                view.postInvalidateOnAnimation();
                config.animator = null;
            }

            public void onAnimationRepeat(Animator animator)
            {
            }

            public void onAnimationStart(Animator animator)
            {
            }
        }
);
        // The caller's listener is added after the internal one, so it is notified after the flag
        // is cleared.
        if (config.endListener != null)
        {
            config.animator.addListener(config.endListener);
        }
        config.animator.start();
    }
}
