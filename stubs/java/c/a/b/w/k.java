// Volley's ImageLoader under the name the app was built with; c_2 is its ImageCache.
package c.a.b.w;

import c.a.b.p;

import com.android.volley.toolbox.ImageLoader;

public class k extends ImageLoader {
    public interface c_2 extends ImageLoader.ImageCache {
    }

    public k(p queue, c_2 cache) {
        super(queue, cache);
    }

    public ImageContainer a(String url, ImageListener listener) {
        return get(url, listener);
    }
}
