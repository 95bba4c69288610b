// Stand-in for the rounded-image library's view: an ImageView clipped to rounded corners, with an
// optional border, reading its attributes through the app's RoundedImageStyleable.
package com.joooonho;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.styleable.RoundedImageStyleable;

public class SelectableRoundedImageView extends ImageView {
    public final float[] radii = new float[8];
    public final float borderWidth;
    public final boolean oval;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, RoundedImageStyleable.SelectableRoundedImageView);
        int[] corners = {RoundedImageStyleable.SelectableRoundedImageView_sriv_left_top_corner_radius,
                RoundedImageStyleable.SelectableRoundedImageView_sriv_right_top_corner_radius,
                RoundedImageStyleable.SelectableRoundedImageView_sriv_right_bottom_corner_radius,
                RoundedImageStyleable.SelectableRoundedImageView_sriv_left_bottom_corner_radius};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = a.getDimensionPixelSize(corners[i], 0);
        }
        borderWidth = a.getDimensionPixelSize(RoundedImageStyleable.SelectableRoundedImageView_sriv_border_width, 0);
        borderPaint.setColor(a.getColor(RoundedImageStyleable.SelectableRoundedImageView_sriv_border_color, 0xFF000000));
        oval = a.getBoolean(RoundedImageStyleable.SelectableRoundedImageView_sriv_oval, false);
        int scaleType = a.getInt(RoundedImageStyleable.SelectableRoundedImageView_android_scaleType, -1);
        if (scaleType >= 0) {
            setScaleType(ScaleType.values()[scaleType]);
        }
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        path.reset();
        if (oval) {
            path.addOval(bounds, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        canvas.save();
        // This stub rounds the image by clipping the canvas around ImageView's own drawing and
        // then strokes the border along the same path, unlike the library, which rounds the image
        // drawable itself.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }
}
