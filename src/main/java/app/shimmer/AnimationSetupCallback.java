/*
 * Wraps a Runnable as a shimmer setup callback, so each onSetupAnimation call runs that action
 * once.
 */
package app.shimmer;

public class AnimationSetupCallback implements ShimmerHelper.SetupCallback {

    public final Runnable action;

    public AnimationSetupCallback(ShimmerAnimationConfig config, Runnable action) {
        this.action = action;
    }

    @Override
    public void onSetupAnimation() {
        action.run();
    }

}
