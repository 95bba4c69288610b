/*
 * Mutable shimmer settings shared with the start task: repeat count, pass duration, start delay,
 * direction and an optional end listener go in, and the running animator comes out.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ShimmerAnimationConfig {

    /**
     * INFINITE repeats until cancelled; duration is milliseconds per pass.
     */
    public int repeatCount = ValueAnimator.INFINITE;
    public long duration = 1000;
    public long startDelay = 0;
    /**
     * The value 1 sweeps right to left; any other value sweeps left to right.
     */
    public int direction = 0;
    public Animator.AnimatorListener endListener;
    /**
     * Holds the animator while a sweep runs and is reset to null when it ends.
     */
    public ObjectAnimator animator;

}
