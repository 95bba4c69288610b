// Volley's JsonObjectRequest under the name the app was built with, bridged to the app's listeners.
package c.a.b.w;

import c.a.b.q;
import c.a.b.u;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class m extends JsonObjectRequest {
    public m(int method, String url, JSONObject body, final q.b_2 listener, final q.a_2 errorListener) {
        super(method, url, body, response -> listener.a(response),
                error -> errorListener.a(error instanceof u ? (u) error : new u(error)));
    }
}
