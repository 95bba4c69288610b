// Stand-in for the ads SDK's initialiser: initialising reaches no service and does nothing more.
package c.d.b.b.e.a;

import android.content.Context;

public class wm2 {
    public static final wm2 instance = new wm2();

    public static wm2 c() {
        return instance;
    }

    public void a(Context context, String appId, Object listener) {
    }
}
