// Volley's VolleyError under the name the app was built with.
package c.a.b;

import com.android.volley.VolleyError;

public class u extends VolleyError {
    public u(Throwable cause) {
        super(cause);
    }
}
