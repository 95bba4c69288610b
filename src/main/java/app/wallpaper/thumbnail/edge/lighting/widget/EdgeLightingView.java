/*
 * Strokes a rounded rectangle, inset by half the stroke width, with a sweep gradient of six saved
 * colours that turns about the view centre. Attaching to a window starts the given animator and
 * redraws on each update. Every draw rotates the gradient by the animator's fraction of a full
 * circle. The gradient is built only on size changes, so nothing is drawn before the first layout.
 */
package app.wallpaper.thumbnail.edge.lighting.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

/**
 * The border light drawn around the screen in the saved border colours and size, turning with the
 * animator. Once attached it starts the animator, whose end the listener hears.
 */
public class EdgeLightingView extends View {
    public final AnimatorListenerAdapter listener;
    public final ValueAnimator animator;
    public final SharedPreferences prefs;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();

    /** lockScreen picks the lock-screen border size. */
    public EdgeLightingView(Context context, AnimatorListenerAdapter listener, ValueAnimator animator, boolean lockScreen) {
        super(context);
        this.listener = listener;
        this.animator = animator;
        prefs = context.getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", Context.MODE_PRIVATE);
        paint.setStyle(Paint.Style.STROKE);
        // Read once here, with a default of 20; a later change shows only in a new view.
        paint.setStrokeWidth(prefs.getInt(lockScreen ? "com.eaglewar.borderlightwallpaper.bordersizelockscreen"
                : "com.eaglewar.borderlightwallpaper.bordersize", 20));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.addListener(listener);
        // Each animation frame invalidates the view, and that is what makes onDraw run again.
        animator.addUpdateListener(animation -> invalidate());
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Colour 1 repeats at the end so the sweep meets itself at 360 degrees without a seam.
        // With null positions the seven colours are spread evenly, one every 60 degrees. The
        // colours are read only here, on a size change.
        paint.setShader(new SweepGradient(w / 2f, h / 2f, new int[]{
                prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor1", Color.BLUE),
                prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor2", Color.RED),
                prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor3", Color.GREEN),
                prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF")),
                prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor5", Color.parseColor("#000080")),
                prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00")),
                prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor1", Color.BLUE)}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint.getShader() == null) {
            return;
        }
        // The stroke is centred on the rectangle, so insetting by half keeps it inside the view:
        // width 20 on a 360 by 640 view gives RectF(10, 10, 350, 630).
        float half = paint.getStrokeWidth() / 2f;
        float radius = prefs.getInt("com.eaglewar.borderlightwallpaper.radiustop", 0);
        // A fraction of 0.25 turns the gradient 90 degrees about the centre.
        matrix.setRotate(360f * animator.getAnimatedFraction(), getWidth() / 2f, getHeight() / 2f);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half), radius, radius, paint);
    }
}
