/*
 * Contract for views whose shimmering state can be toggled and queried, and that accept a setup
 * callback.
 */
package app.shimmer;

public interface Shimmerable {

    boolean isShimmering();

    void setAnimationSetupCallback(ShimmerHelper.SetupCallback animationSetupCallback);

    void setShimmering(boolean isShimmering);
}
