// Volley's HurlStack under the name the app was built with.
package c.a.b.w;

import com.android.volley.toolbox.HurlStack;

public class g extends HurlStack {
}
