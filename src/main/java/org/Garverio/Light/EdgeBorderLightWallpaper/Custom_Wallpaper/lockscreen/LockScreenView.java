/*
 * A RelativeLayout subclass that adds no behaviour of its own. Each of its four constructors
 * passes its arguments straight to the matching RelativeLayout constructor, so the view can be
 * inflated from XML or built in code.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.lockscreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LockScreenView extends RelativeLayout {

    public LockScreenView(Context context) {
        super(context);
    }

    public LockScreenView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LockScreenView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public LockScreenView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

}
