/*
 * A FrameLayout with no added behaviour; the (Context, AttributeSet) constructor is the one that
 * XML inflation calls.
 */
package app.wallpaper.thumbnail.edge.lighting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EdgeFrameLayout extends FrameLayout {
    public EdgeFrameLayout(Context context) {
        super(context);
    }

    public EdgeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
