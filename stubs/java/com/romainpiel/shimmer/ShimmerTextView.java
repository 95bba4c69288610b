// Stand-in for the shimmer library's TextView, implementing the app's Shimmerable and drawing
// through the app's ShimmerHelper.
package com.romainpiel.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import app.shimmer.ShimmerHelper;
import app.shimmer.Shimmerable;

public class ShimmerTextView extends TextView implements Shimmerable {
    public final ShimmerHelper helper;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new ShimmerHelper(this, getPaint(), attrs);
        helper.primaryColor = getCurrentTextColor();
    }

    /** Set up yet. */
    public boolean a() {
        return helper.isSetUp;
    }

    public void setGradientX(float gradientX) {
        helper.setGradientX(gradientX);
    }

    @Override
    public boolean isShimmering() {
        return helper.isShimmering;
    }

    @Override
    public void setShimmering(boolean isShimmering) {
        helper.isShimmering = isShimmering;
    }

    @Override
    public void setAnimationSetupCallback(ShimmerHelper.SetupCallback callback) {
        helper.callback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.onSizeChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helper is called with no null check, unlike the shimmer library's ShimmerTextView,
        // which checks its helper for null before calling its onDraw.
        helper.onDraw();
        super.onDraw(canvas);
    }
}
