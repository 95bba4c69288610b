/*
 * Builds a primary-reflection-primary gradient once the view has a size, and shifts it sideways on
 * each draw while shimmering is on. The owning view forwards its size and draw hooks here.
 * setGradientX invalidates the view, so the new offset gets drawn. Only the first size change runs
 * the setup callback, so a callback set after that is never run.
 */
package app.shimmer;

import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the shimmer of a Shimmerable view: a band of the reflection colour, moved by gradientX
 * while shimmering. It is set up after the view's first layout, then the setup callback runs.
 */
public class ShimmerHelper {

    public interface SetupCallback {
        void onSetupAnimation();
    }

    public final View view;
    public final Paint paint;
    public int primaryColor;
    public final int reflectionColor;
    public float gradientX;
    public boolean isShimmering;
    public boolean isSetUp;
    public SetupCallback callback;
    public LinearGradient gradient;
    public final Matrix matrix = new Matrix();

    public ShimmerHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ShimmerStyleable.ShimmerView, 0, 0);
        reflectionColor = a.getColor(ShimmerStyleable.ShimmerView_reflectionColor, 0xFFFFFFFF);
        a.recycle();
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        view.invalidate();
    }

    public void onSizeChanged() {
        // Spans x from minus the width to 0, with the reflection midway, and CLAMP paints
        // primaryColor beyond it. For width 300 the reflection sits at -150, and gradientX 150
        // translates it by 300 to x 150.
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0,
                new int[]{primaryColor, reflectionColor, primaryColor}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        if (!isSetUp) {
            isSetUp = true;
            if (callback != null) {
                callback.onSetupAnimation();
            }
        }
    }

    public void onDraw() {
        if (isShimmering && gradient != null) {
            matrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
        } else {
            // Without this, the last gradient would stay on the shared paint after shimmering
            // stops.
            paint.setShader(null);
        }
    }
}
