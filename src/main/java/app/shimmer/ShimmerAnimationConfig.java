package app.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class ShimmerAnimationConfig {

    /**
     * -1 is ValueAnimator.INFINITE, repeating until cancelled; duration is milliseconds per pass.
     */
    public int repeatCount = -1;
    public long duration = 1000;
    public long startDelay = 0;
    public int direction = 0;
    public Animator.AnimatorListener endListener;
    public ObjectAnimator animator;

}
