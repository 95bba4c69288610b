// Volley's DiskBasedCache under the name the app was built with.
package c.a.b.w;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class d_2 extends DiskBasedCache {
    public d_2(File root, int maxBytes) {
        super(root, maxBytes);
    }
}
