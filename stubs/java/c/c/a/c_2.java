// Stand-in for the colour picker's view: a wheel of colour dots, hue by angle and saturation by
// distance from the centre in density steps; a touch picks the colour under it.
package c.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {
    public enum c_3 { FLOWER }

    public int density = 10;
    public int selectedColor = Color.WHITE;
    /**
     * onDraw and colorAt never read wheelType, so this stub draws the same ring-of-dots layout
     * whatever type is set, unlike the library, whose drawing depends on the wheel type.
     */
    public c_3 wheelType = c_3.FLOWER;
    public final List<e_2> listeners = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c_2(Context context) {
        super(context);
        setMinimumHeight((int) (280 * context.getResources().getDisplayMetrics().density));
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void a(e_2 listener) {
        listeners.add(listener);
    }

    public float step() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    /** The colour of the dot nearest to (x, y). */
    public int colorAt(float x, float y) {
        double dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        int ring = (int) Math.min(density - 1, Math.round(Math.hypot(dx, dy) / step()));
        if (ring == 0) {
            return Color.WHITE;
        }
        int dots = ring * 6;
        double turn = (Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1;
        int dot = (int) Math.round(turn * dots) % dots;
        return Color.HSVToColor(new float[]{360f * dot / dots, (float) ring / (density - 1), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = step(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, ring * 6);
            for (int dot = 0; dot < dots; dot++) {
                double angle = 2 * Math.PI * dot / dots;
                float x = cx + (float) (ring * step * Math.cos(angle)), y = cy + (float) (ring * step * Math.sin(angle));
                paint.setColor(colorAt(x, y));
                canvas.drawCircle(x, y, step * 0.45f, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, 0, step * 2, step * 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = colorAt(event.getX(), event.getY());
        for (e_2 listener : listeners) {
            listener.a(selectedColor);
        }
        invalidate();
        return true;
    }
}
