// Stand-in for the ads SDK's banner size, in dp.
package c.d.b.b.a;

import android.content.Context;

public class f_2 {
    public static final f_2 m = new f_2(320, 50);

    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner as wide as given. */
    public static f_2 a(Context context, int width) {
        // Height is fixed at 50, unlike the ads SDK, which derives it from the screen.
        return new f_2(width, 50);
    }
}
