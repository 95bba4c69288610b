/*
 * Styleable table for the shimmer view; reflectionColor is index 0 in the array.
 */
package app.shimmer;

public final class ShimmerStyleable {
    public static final int ShimmerView_reflectionColor = 0;
    public static final int[] ShimmerView = {2130903454};
}
