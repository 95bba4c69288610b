// Volley's BasicNetwork under the name the app was built with.
package c.a.b.w;

import com.android.volley.toolbox.BasicNetwork;

public class b_2 extends BasicNetwork {
    public b_2(g stack) {
        super(stack);
    }
}
