/*
 * A TextView that sets itself selected in each of its three constructors; a TextView needs to be
 * selected to run marquee scrolling when its layout uses that mode, so the text moves without the
 * view holding focus.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
    public class MyTextView extends TextView {
        public MyTextView(Context context) {
            super(context);
            isInEditMode();
            setSelected(true);
        }

        public MyTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            isInEditMode();
            setSelected(true);
        }

        public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            isInEditMode();
            setSelected(true);
        }
    }
