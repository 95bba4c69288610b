// Volley's RequestQueue under the name the app was built with; the real Volley does the work.
package c.a.b;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class p extends RequestQueue {
    public p(c.a.b.w.d_2 cache, c.a.b.w.b_2 network) {
        super(cache, network);
    }

    public void a() {
        start();
    }

    public <T> Request<T> a(Request<T> request) {
        return add(request);
    }
}
