/*
 * Rebuilds a six-colour horizontal gradient on the text paint whenever the view's size changes.
 */
package org.Garverio.Light.borderlight_rainbow.rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is painted with a rainbow gradient across its width.
 */
public class RainbowTextView extends TextView {
    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Null positions spread the colours evenly, one every fifth of the width: at w 500, red
        // sits at 0 and magenta at 500. CLAMP repeats the end colours beyond that range.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA}, null, Shader.TileMode.CLAMP));
    }
}
